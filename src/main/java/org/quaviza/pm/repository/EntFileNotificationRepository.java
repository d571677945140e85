/*
 * Stores enterprise file notifications and checks whether one already exists for a given
 * enterprise and file pair.
 */
package org.quaviza.pm.repository;

import org.quaviza.pm.model.EntFileNotification;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Entity Repository class for enterprise file notification
 */
public interface EntFileNotificationRepository extends JpaRepository<EntFileNotification, Long> {
    Boolean existsByEnterpriseAndFile(Long enterprise_id, Long file_id);
}
