/*
 * Holds the URL paths of the service as string constants, each built by prefixing APP_ROOT so all
 * paths share one root segment.
 */
package org.quaviza.pm.utils;

public interface Constants {

    String APP_ROOT="user-service";

    /**
     * For example, this resolves to user-service/api/admin/admin, with no leading slash.
     */
    String ADMIN_ENDPOINT=APP_ROOT+"/api/admin/admin";

    String ADMIN_USER_ENDPOINT=APP_ROOT+"/api/admin/user";

    String SERVICE_ENDPOINT=APP_ROOT+"/api/admin/service";

    String ADMIN_AUTH_ENDPOINT=APP_ROOT+"/api/admin/auth";

    String ADMIN_REGISTER_ENDPOINT=APP_ROOT+"/api/admin/register";

    String ROLE_ENDPOINT=APP_ROOT+"/api/admin/role";

    String USER_ROLE_ENDPOINT=APP_ROOT+"/api/admin/userRole";

    String AUTH_ENDPOINT=APP_ROOT+"/auth";

    String USER_ENDPOINT=APP_ROOT+"/api/users";

    String SIGNIN_ENDPOINT=APP_ROOT+"/api/signin";

}
