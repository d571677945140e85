/*
 * Reads projects: lookup by code, name-ordered lists, a paged substring search and id/name maps.
 */
package org.quaviza.pm.repository;

import java.util.List;
import java.util.Map;

import org.quaviza.pm.model.Project;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ProjectRepository extends JpaRepository<Project, Long> {

    /**
     * Returns null when no project has the code; Spring Data raises an error if several do.
     */
    Project findByCode(String code);

    List<Project> findProjectsByOrderByNamepAsc();

    @Query(value = "select t.id, t.namep from egl_pm_db.project t",
            nativeQuery = true)
    List<Map<String, Object>> findAllIdsAndNames();

    List<Project> findAllByOrderByNamepAsc();

    Page<Project> findByNamepContaining(String namep, Pageable page);
}
