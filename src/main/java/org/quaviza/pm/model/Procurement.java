/*
 * Maps a procurement to a named item under a Project and a ProcurementCategory, with attached
 * files, candidate applicants or enterprises, a status, an auto-apply flag and entry and expiry
 * dates. Every association it declares is owned from this side, so the file links and both join
 * tables are written through this entity.
 */
package org.quaviza.pm.model;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.DiscriminatorValue;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.ColumnDefault;
import org.hibernate.annotations.DynamicUpdate;

@Setter
@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "procurement", schema = "egl_pm_db")
@DynamicUpdate
@DiscriminatorValue("PRO")
public class Procurement extends AbstractEntity {
        @Column(name = "namep", length = 200)
        private String namep;

        @Column(name = "description", length = 200)
        private String description;

        @ManyToOne(targetEntity = Project.class)
        @JoinColumn(name = "project_id")
        private Project project;

        @ManyToOne(targetEntity = ProcurementCategory.class)
        @JoinColumn(name = "category_id")
        private ProcurementCategory category;

        /**
         * Unidirectional one-to-many: the procurement_id column lives in the file table but is
         * managed from here. Files load eagerly with each procurement, and removing one from the
         * list or deleting the procurement deletes the file row. Only REMOVE cascades, so new File
         * objects must be saved on their own.
         */
        @OneToMany(
            cascade = CascadeType.REMOVE, orphanRemoval = true, fetch = FetchType.EAGER)
        @JoinColumn(name = "procurement_id")
        List<File> files = new ArrayList<>();

        /**
         * Both candidate sets load lazily and have no cascade, so adding or removing an applicant
         * or enterprise changes only the join rows. Unlike files, these sets start as null on a
         * new object.
         */
        @ManyToMany(fetch = FetchType.LAZY, targetEntity = Applicant.class)
        @JoinTable(name = "procurement_applicants", schema = "egl_pm_db",
        joinColumns = @JoinColumn(name = "procurement_id"),
        inverseJoinColumns = @JoinColumn(name = "applicant_id")
        )
        private Set<Applicant> applicants;

        @ManyToMany(fetch = FetchType.LAZY, targetEntity = Enterprise.class)
        @JoinTable(name = "procurement_enterprises", schema = "egl_pm_db",
        joinColumns = @JoinColumn(name = "procurement_id"),
        inverseJoinColumns = @JoinColumn(name = "enterprise_id"))
        private Set<Enterprise> enterprises;

        @Column(name = "candidat_type", length = 10)
        private String candidat_type;


        @Column(name = "status")
        private Boolean status;


        /*
         * The column defaults to false in the database when no value is provided
         * */
        @Column(name = "candidate_auto_apply")
        @ColumnDefault("false")
        private Boolean candidate_auto_apply;


        @Column(name = "entry_date")
       private Date entry_date;

        @Column(name = "expiry_date")
        private Date expiry_date;

}
