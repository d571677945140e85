/*
 * Reads applicant qualifications through Spring Data: name-ordered full lists, a paged substring
 * search on namep, and a native query returning only id and namep.
 */
package org.quaviza.pm.repository;

import java.util.List;
import java.util.Map;

import org.quaviza.pm.model.ApplicantQualification;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ApplicantQualificationRepository extends JpaRepository<ApplicantQualification, Long> {

    List<ApplicantQualification> findApplicantQualificationsByOrderByNamepAsc();

    /**
     * Each row comes back as a map keyed by the column labels id and namep, in whatever order the
     * database returns.
     */
    @Query(value = "select t.id, t.namep from egl_pm_db.applicant_qualification t",
            nativeQuery = true)
    List<Map<String, Object>> findAllIdsAndNames();

    Page<ApplicantQualification> findByNamepContaining(String namep, Pageable page);

    List<ApplicantQualification> findAllByOrderByNamepAsc();
}
