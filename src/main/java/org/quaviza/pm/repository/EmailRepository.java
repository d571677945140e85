package org.quaviza.pm.repository;

import org.quaviza.pm.model.Email;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Repository class for the email entity
 */
public interface EmailRepository extends JpaRepository<Email, Long> {
}
