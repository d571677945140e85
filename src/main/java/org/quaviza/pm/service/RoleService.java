/*
 * Contract for giving a named role to a user identified by a string id.
 */
package org.quaviza.pm.service;

public interface RoleService {
    void assignRole(String userId, String roleName);
}
