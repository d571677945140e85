/*
 * JPA entity for a row of egl_pm_db.enterprise, holding a name (namep, up to 200 characters), an
 * e-mail, an active flag, a qualification, a country, and its files. @DynamicUpdate limits each
 * UPDATE to the columns that changed.
 */
package org.quaviza.pm.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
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
@Table(name = "enterprise", schema = "egl_pm_db")
@DynamicUpdate
public class Enterprise extends AbstractEntity {
    @Column(name = "namep", length = 200)
    private String namep;

    @Column(name = "email", length = 100)
    private String email;

    @Column(name = "status")
    private Boolean status;

    @ManyToOne(targetEntity = EnterpriseQualification.class)
    @JoinColumn(name = "qualification")
    private EnterpriseQualification qualification;

    /**
     * The country is joined through the nationality column.
     */
    @ManyToOne(targetEntity = Country.class)
    @JoinColumn(name = "nationality")
    private Country country;

    /**
     * The foreign key is enterprise_id in File's table, and the list starts empty instead of null.
     */
    @OneToMany
    @JoinColumn(name = "enterprise_id")
    private List<File> files = new ArrayList<>();
}
