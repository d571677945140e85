/*
 * Reads enterprise qualifications: name-ordered lists, a paged substring search on namep, and
 * id/name pairs as maps.
 */
package org.quaviza.pm.repository;

import java.util.List;
import java.util.Map;

import org.quaviza.pm.model.EnterpriseQualification;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * Repository class for EnterpriseQualification
 */
public interface EnterpriseQualificationRepository extends JpaRepository<EnterpriseQualification, Long> {

    /**
     * Has no criteria, so it returns the same rows as findAllByOrderByNamepAsc; both sort
     * ascending by namep.
     */
    List<EnterpriseQualification> findEnterpriseQualificationsByOrderByNamepAsc();

    /**
     * Native, so it skips entity mapping; row order is left to the database.
     */
    @Query(value = "select t.id, t.namep from egl_pm_db.enterprise_qualification t",
            nativeQuery = true)
    List<Map<String, Object>> findAllIdsAndNames();

    List<EnterpriseQualification> findAllByOrderByNamepAsc();

    Page<EnterpriseQualification> findByNamepContaining(String namep, Pageable page);
}
