package org.quaviza.pm.repository;

import org.quaviza.pm.model.AppFileNotification;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Entity Repository class for applicant file notification
 */
public interface AppFileNotificationRepository extends JpaRepository<AppFileNotification, Long> {

    Boolean existsByApplicantAndFile(Long applicantId, Long fileId);
}
