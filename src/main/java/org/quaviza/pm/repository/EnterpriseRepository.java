/*
 * Spring Data access to enterprises, parallel to the applicant repository: lookups by email or id,
 * active-enterprise name lists, a native status update, and paged searches whose variants append a
 * creation-date filter to one base query.
 */
package org.quaviza.pm.repository;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.quaviza.pm.model.Enterprise;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * Repository actor for the entreprise entity
 */
public interface EnterpriseRepository extends JpaRepository<Enterprise,Long> {

    Boolean existsByEmail(String email);

    /**
     * Returns id and namep maps for enterprises whose status is true.
     */
    @Query(value = "SELECT e.id AS id, e.namep AS namep FROM egl_pm_db.enterprise e " +
        "WHERE e.status= true",
        nativeQuery = true)
    List<Map<String, Object>> findAllEnterpriseNames();

    /**
     * Limits that list to enterprises linked to the procurement in procurement_enterprises; an
     * unknown procurement id yields an empty list.
     */
    @Query(value = "SELECT e.id AS id, e.namep AS namep FROM egl_pm_db.enterprise e " +
        "WHERE e.status= true AND e.id " +
        "IN (SELECT enterprise_id FROM egl_pm_db.procurement_enterprises WHERE procurement_id = :procurement_id)",
        nativeQuery = true)
    List<Map<String, Object>> findAllEnterpriseNamesByProcurement(@Param("procurement_id") Long procurementId);


    @Override
    Optional<Enterprise> findById(Long id);

    Optional<Enterprise> findByEmail(String email);

    /**
     * A native update outside the persistence context, so loaded Enterprise objects keep their old
     * status; the returned count is 0 if the id matches no row.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE egl_pm_db.enterprise SET status = :status WHERE id = :enterprise_id",
            nativeQuery = true)
    int changeStatus(Long enterprise_id, Boolean status);

    @Query(value = "select t.id, t.namep from egl_pm_db.enterprise t",
            nativeQuery = true)
    List<Map<String, Object>> findAllIdsAndNames();

    /**
     * Case-insensitive substring match on the enterprise, qualification or country name; the inner
     * joins exclude enterprises lacking either link.
     */
    static final String query = "select a.* from egl_pm_db.enterprise a join egl_pm_db.enterprise_qualification q on a.qualification = q.id join egl_pm_db.country c on a.nationality = c.id " +
        "where (LOWER(a.namep) like LOWER(CONCAT('%',:search,'%')) or LOWER(q.namep) like LOWER(CONCAT('%',:search,'%')) or LOWER(c.namep) like LOWER(CONCAT('%',:search,'%'))) ";
    /**
     * Casting both sides to DATE drops the time of day, so a row created at any time on bdate
     * matches.
     */
    static final String query2 = "and cast(a.created_at as DATE) = cast(:bdate as DATE) ";

    static final String query3 = "and cast(a.created_at as DATE) between cast(:bdate as DATE) and cast(:edate as DATE)";

    @Query(value = query, nativeQuery = true)
    Page<Enterprise> findAllByFilters(String search, Pageable pageable);

    @Query(value = query + query2, nativeQuery = true)
    Page<Enterprise> findAllByFilters2(String search, Pageable pageable, String bdate);

    @Query(value = query + query3, nativeQuery = true)
    Page<Enterprise> findAllByFilters3(String search, Pageable pageable, String bdate, String edate);


}
