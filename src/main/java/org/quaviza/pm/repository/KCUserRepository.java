package org.quaviza.pm.repository;

/**
 * Repository for keycloak users
 */
public interface KCUserRepository {
}
