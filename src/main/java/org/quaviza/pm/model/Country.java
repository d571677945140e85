/*
 * Maps the country table to a name and the applicants that point at it through Applicant's country
 * field. The list loads lazily and is left out of toString, so printing a country does not load
 * applicants; with no cascade, saving a country never saves them.
 */
package org.quaviza.pm.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;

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
@Table(name = "country", schema = "egl_pm_db")
@DynamicUpdate
public class Country extends AbstractEntity {
    @Column(name = "namep", length = 50)
    private String namep;
    
    @OneToMany(mappedBy = "country", targetEntity = Applicant.class, fetch = FetchType.LAZY)
    @ToString.Exclude
    private List<Applicant> applicants = new ArrayList<>();
    

}
