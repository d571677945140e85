package org.quaviza.pm.repository;

import org.quaviza.pm.model.File;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Repository for the File entity
 */
public interface FileRepository extends JpaRepository<File, Long> {
}
