package org.quaviza.pm.jwt;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.Instant;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.oauth2.jwt.Jwt;

class JwtConverterTest {

    private final JwtConverter converter = new JwtConverter();

    private CustomJwt convert(Map<String, Object> claims) {
        Jwt.Builder jwt = Jwt.withTokenValue("t").header("alg", "RS256").subject("u").issuedAt(Instant.now());
        claims.forEach(jwt::claim);
        return converter.convert(jwt.build());
    }

    private List<String> roles(CustomJwt token) {
        return token.getAuthorities().stream().map(GrantedAuthority::getAuthority).toList();
    }

    @Test
    void realmAndEglPmClientRolesBecomeRoleAuthorities() {
        CustomJwt token = convert(Map.of(
                "realm_access", Map.of("roles", List.of("admin", "user")),
                "resource_access", Map.of("egl_pm", Map.of("roles", List.of("pm_admin")), "other", Map.of("roles", List.of("x"))),
                "email", "a@ex.test"));
        assertThat(roles(token)).containsExactly("ROLE_admin", "ROLE_user", "ROLE_pm_admin");
        assertThat(token.getEmail()).isEqualTo("a@ex.test");
        assertThat(token.getName()).isEqualTo("u");
    }

    @Test
    void missingOrMalformedRoleClaimsGiveNoAuthority() {
        assertThat(roles(convert(Map.of()))).isEmpty();
        assertThat(convert(Map.of()).getEmail()).isNull();
        assertThat(roles(convert(Map.of("realm_access", Map.of("roles", "admin"),
                "resource_access", Map.of("egl_pm", Map.of()))))).isEmpty();
        assertThat(roles(convert(Map.of("resource_access", Map.of("other", Map.of("roles", List.of("x"))))))).isEmpty();
    }
}
