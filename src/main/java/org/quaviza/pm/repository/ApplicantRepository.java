/*
 * Spring Data access to applicants: lookups by id or email, lists of active applicants for
 * selection, a native status update, and three paged searches built from shared SQL fragments. The
 * search variants differ only in the creation-date condition appended to the base query.
 */
package org.quaviza.pm.repository;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.quaviza.pm.model.Applicant;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.data.repository.query.Param;

@Repository
public interface ApplicantRepository extends JpaRepository<Applicant,Long> {
	
	
    Boolean existsByEmail(String email);

    /**
     * Only rows with status true and a matching qualification survive the inner join; each map
     * holds id, first_name, last_name and the qualification name.
     */
    @Query(value = "SELECT a.id AS id, a.first_name AS first_name, a.last_name AS last_name, aq.namep AS qualification FROM egl_pm_db.applicant a INNER JOIN egl_pm_db.applicant_qualification aq ON a.qualification= aq.id WHERE a.status= true",
    nativeQuery = true)
    List<Map<String, Object>> findAllApplicantNames();


    /**
     * Same shape as findAllApplicantNames, narrowed to applicants linked to the given procurement
     * in procurement_applicants.
     */
    @Query(value = "SELECT a.id AS id, a.first_name AS first_name, a.last_name AS last_name, aq.namep AS qualification FROM egl_pm_db.applicant a INNER JOIN egl_pm_db.applicant_qualification aq ON a.qualification= aq.id " +
        "WHERE a.status= true AND a.id " +
        "IN (SELECT applicant_id FROM egl_pm_db.procurement_applicants WHERE procurement_id = :procurement_id)",
    nativeQuery = true)
    List<Map<String, Object>> findAllApplicantNamesByProcurement(@Param("procurement_id") Long procurementId);

    @Override
    Optional<Applicant> findById(Long id);

    Optional<Applicant> findByEmail(String email);

    /**
     * Writes straight to the table inside a transaction, so already loaded Applicant objects keep
     * their old status; returns the number of rows updated, 0 when the id matches nothing.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE egl_pm_db.applicant SET status = :status WHERE id = :applicant_id",
            nativeQuery = true)
    int changeStatus(Long applicant_id, Boolean status);

    @Query(value = "select t.id, t.namep from egl_pm_db.applicant t",
            nativeQuery = true)
    List<Map<String, Object>> findAllIdsAndNames();

    /**
     * The term matches case-insensitively anywhere in first name, last name, qualification or
     * country, so 'ann' matches 'Joanna'. The inner joins drop applicants without a qualification
     * or nationality.
     */
    static final String query = "select a.* from egl_pm_db.applicant a join egl_pm_db.applicant_qualification q on a.qualification = q.id join egl_pm_db.country c on a.nationality = c.id " +
        "where (LOWER(a.first_name) like LOWER(CONCAT('%',:search,'%')) or LOWER(a.last_name) like LOWER(CONCAT('%',:search,'%')) or LOWER(q.namep) like LOWER(CONCAT('%',:search,'%')) or LOWER(c.namep) like LOWER(CONCAT('%',:search,'%'))) ";
    static final String query2 = "and cast(a.created_at as DATE) = cast(:bdate as DATE) ";

    /**
     * BETWEEN includes both ends, so applicants created on bdate and on edate are both returned.
     */
    static final String query3 = "and cast(a.created_at as DATE) between cast(:bdate as DATE) and cast(:edate as DATE)";

    @Query(value = query, nativeQuery = true)
    Page<Applicant> findAllByFilters(String search, Pageable pageable);

    @Query(value = query + query2, nativeQuery = true)
    Page<Applicant> findAllByFilters2(String search, Pageable pageable, String bdate);

    @Query(value = query + query3, nativeQuery = true)
    Page<Applicant> findAllByFilters3(String search, Pageable pageable, String bdate, String edate);



}
