/*
 * Country lookups through Spring Data: name-ordered lists, a paged substring match on namep, and a
 * native query that yields each row as a map of id and namep.
 */
package org.quaviza.pm.repository;

import java.util.List;
import java.util.Map;

import org.quaviza.pm.model.Country;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface CountryRepository extends JpaRepository<Country, Long> {

    List<Country> findCountriesByOrderByNamepAsc();

    @Query(value = "select t.id, t.namep from egl_pm_db.country t",
            nativeQuery = true)
    List<Map<String, Object>> findAllIdsAndNames();

    List<Country> findAllByOrderByNamepAsc();

    Page<Country> findAllByNamepContaining(String namep, Pageable page);
}
