/*
 * Builds a CustomJwt from a decoded Jwt. It gathers role names from the realm-level and egl_pm
 * client role claims, prefixes each with ROLE_, and copies the email claim onto the token.
 */
package org.quaviza.pm.jwt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.convert.converter.Converter;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.stereotype.Component;

@Component
public class JwtConverter implements Converter<Jwt, CustomJwt> {
    private final static Logger log = LoggerFactory.getLogger(JwtConverter.class);



    @Override
    public CustomJwt convert(Jwt source) {
        List<GrantedAuthority> grantedAuthorityList = extractAuthorities(source);
        CustomJwt customJwt = new CustomJwt(source, grantedAuthorityList);
        // getClaimAsString yields null when the claim is absent, so the email may be null.
        customJwt.setEmail(source.getClaimAsString("email"));
        return customJwt;
    }

    /**
     * Realm roles are added first, then client roles, and duplicates are kept. For example, realm
     * roles [admin] and egl_pm roles [admin, viewer] give ROLE_admin, ROLE_admin, ROLE_viewer. A
     * roles value that is not a List is skipped silently.
     */
    private List<GrantedAuthority> extractAuthorities(Jwt source) {
        ArrayList<GrantedAuthority> result = new ArrayList<>();
        Map<String, Object> realm_access = source.getClaimAsMap("realm_access");
        Map<String, Object> resourceAccess = source.getClaimAsMap("resource_access");

        if (realm_access != null && realm_access.get("roles") != null) {
            Object roles = realm_access.get("roles");
            if (roles instanceof List) {
                List<?> rolesList = (List<?>) roles;
                rolesList.forEach(
                        role -> result.add(new SimpleGrantedAuthority("ROLE_" + role))
                );
            }
        }

        if (resourceAccess != null && resourceAccess.get("egl_pm") != null) {
            Map<String, Object> client = (Map<String, Object>) resourceAccess.get("egl_pm");
            if (resourceAccess != null && client.get("roles") != null) {
                Object croles = client.get("roles");
                if (croles instanceof List) {
                    List<?> clientRolesList = (List<?>) croles;
                    clientRolesList.forEach(
                            role -> result.add(new SimpleGrantedAuthority("ROLE_" + role))
                    );
                }
            }
        }

        log.info("BVDDDDDDDDD++++" + result.toString());
        return result;
    }
}
