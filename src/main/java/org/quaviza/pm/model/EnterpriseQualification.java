/*
 * Maps the enterprise_qualification table to a named qualification and the enterprises that
 * reference it. Enterprise's qualification field owns the link, and every entity operation
 * cascades, so deleting a qualification also deletes the enterprises in its set.
 */
package org.quaviza.pm.model;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicUpdate;

@Setter
@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "enterprise_qualification", schema = "egl_pm_db")
@DynamicUpdate
public class EnterpriseQualification extends AbstractEntity {
  @Column(name = "namep", length = 50)
 private String namep;

 @OneToMany(mappedBy = "qualification", targetEntity = Enterprise.class, cascade = CascadeType.ALL)
 @ToString.Exclude
 private Set<Enterprise> enterprises;

}
