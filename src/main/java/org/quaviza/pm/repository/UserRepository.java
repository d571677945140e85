/*
 * Spring Data JPA repository for User entities by Long id, with an email-existence lookup.
 */
package org.quaviza.pm.repository;

import org.quaviza.pm.model.user.User;
import org.springframework.data.jpa.repository.JpaRepository;

public interface UserRepository extends JpaRepository<User, Long> {
	Boolean existsByEmail(String email);
}
