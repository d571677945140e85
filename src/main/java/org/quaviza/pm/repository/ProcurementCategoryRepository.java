/*
 * Reads procurement categories, checks whether a code is already taken, and searches categories by
 * their own name or their project's name.
 */
package org.quaviza.pm.repository;

import java.util.List;
import java.util.Map;

import org.quaviza.pm.model.ProcurementCategory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ProcurementCategoryRepository extends JpaRepository<ProcurementCategory, Long> {

    /**
     * True when at least one category already has this code.
     */
    Boolean existsByCode(String code);

    List<ProcurementCategory> findProcurementCategoriesByOrderByNamepAsc();

    @Query(value = "select t.id, t.namep from egl_pm_db.procurement_category t",
            nativeQuery = true)
    List<Map<String, Object>> findAllIdsAndNames();

    List<ProcurementCategory> findAllByOrderByNamepAsc();

    Page<ProcurementCategory> findByNamepContaining(String namep, Pageable page);

    /**
     * Matches the term case-insensitively within the category name or the project name; the inner
     * join leaves out categories with no project.
     */
    @Query(value = "select a.* from egl_pm_db.procurement_category a join egl_pm_db.project q on a.project_id = q.id " +
        "where LOWER(a.namep) like LOWER(CONCAT('%',:search,'%')) or LOWER(q.namep) like LOWER(CONCAT('%',:search,'%'))",
        nativeQuery = true)
    Page<ProcurementCategory> findAllBySearch(String search, Pageable pageable);
}
