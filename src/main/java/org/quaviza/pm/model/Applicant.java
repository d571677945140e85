/*
 * JPA entity for a row of egl_pm_db.applicant, holding a person's name, e-mail and active flag, a
 * qualification, a country, and the files that point back to it. The id and shared columns come
 * from AbstractEntity, and @DynamicUpdate makes Hibernate write only the changed columns on
 * update.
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
@Table(name = "applicant", schema = "egl_pm_db")
@DynamicUpdate
public class Applicant extends AbstractEntity {
    @Column(name = "first_name", length = 100)
    private String first_name;

    @Column(name = "last_name", length = 100)
    private String last_name;

    @Column(name = "email", length = 100)
    private String email;

    @Column(name = "status")
    private Boolean status;

    @ManyToOne(targetEntity = ApplicantQualification.class)
    @JoinColumn(name = "qualification")
    private ApplicantQualification qualification;

    /**
     * The country is joined through the nationality column, not through a column named country.
     */
    @ManyToOne(targetEntity = Country.class)
    @JoinColumn(name = "nationality")
    private Country country;

    /**
     * There is no join table: the link is the applicant_id foreign-key column in File's table. The
     * list starts empty, so a new Applicant never holds a null list.
     */
    @OneToMany
    @JoinColumn(name = "applicant_id")
    private List<File> files = new ArrayList<>();
}
