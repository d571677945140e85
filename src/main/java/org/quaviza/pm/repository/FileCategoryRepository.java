/*
 * Reads file categories: name-ordered lists, a paged substring search, id/name maps, and an exact
 * lookup by namep.
 */
package org.quaviza.pm.repository;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.quaviza.pm.model.FileCategory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * The Repository for FileCategory entity
 */
public interface FileCategoryRepository extends JpaRepository<FileCategory, Long> {

    List<FileCategory> findFileCategoriesByOrderByNamepAsc();

    @Query(value = "select t.id, t.namep from egl_pm_db.file_category t",
            nativeQuery = true)
    List<Map<String, Object>> findAllIdsAndNames();

    List<FileCategory> findAllByOrderByNamepAsc();

    Page<FileCategory> findByNamepContaining(String namep, Pageable page);

    /**
     * Matches the whole name exactly and returns an empty Optional when none matches; Spring Data
     * raises an error if more than one row has this name.
     */
    Optional<FileCategory> findByNamep(String namep);
}
