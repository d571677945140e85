/*
 * Pages through procurements filtered by a search term and optional creation-date bounds, and
 * loads a batch by ids. The three filter methods share one base SQL string and differ only in the
 * date clause appended to it.
 */
package org.quaviza.pm.repository;

import java.util.Collection;
import java.util.List;

import org.quaviza.pm.model.Procurement;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ProcurementRepository extends JpaRepository<Procurement, Long> {

    /**
     * The term is matched case-insensitively in the procurement, project or category name; the
     * inner joins leave out procurements missing either link.
     */
    static final String query = "select p.* from egl_pm_db.procurement p join egl_pm_db.project pr on p.project_id = pr.id join egl_pm_db.procurement_category c on p.category_id = c.id " +
        "where (LOWER(p.namep) like LOWER(CONCAT('%',:search,'%')) or LOWER(pr.namep) like LOWER(CONCAT('%',:search,'%')) or LOWER(c.namep) like LOWER(CONCAT('%',:search,'%'))) ";
    static final String query2 = "and cast(p.created_at as DATE) = cast(:bdate as DATE) ";

    static final String query3 = "and cast(p.created_at as DATE) between cast(:bdate as DATE) and cast(:edate as DATE)";

    @Query(value = query, nativeQuery = true)
    Page<Procurement> findAllByFilters(String search, Pageable pageable);

    @Query(value = query + query2, nativeQuery = true)
    Page<Procurement> findAllByFilters2(String search, Pageable pageable, String bdate);

    @Query(value = query + query3, nativeQuery = true)
    Page<Procurement> findAllByFilters3(String search, Pageable pageable, String bdate, String edate);

    /**
     * Returns only the ids that exist; an id with no row is skipped rather than reported.
     */
    List<Procurement> findAllByIdIsIn(Collection<Long> ids);

}
