/*
 * Builds the application's single security filter chain. It is stateless with CSRF off, leaves the
 * API documentation paths open, and requires a valid JWT bearer token on every other request; the
 * injected JwtConverter turns the token into the authentication.
 */
package org.quaviza.pm.config;

import org.quaviza.pm.jwt.JwtConverter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configurers.AbstractHttpConfigurer;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.SecurityFilterChain;

/**
 * Every request but the API docs needs a Keycloak token; JwtConverter maps its roles
 */
@Configuration
public class SecurityConfiguration {

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http, JwtConverter jwtConverter) throws Exception {
        // No HTTP session is kept, so every request must carry its own token; CSRF protection is
        // off because no session cookie is relied on. Matchers are checked in order, so the
        // permitAll rule must stay ahead of anyRequest().
        return http
                .csrf(AbstractHttpConfigurer::disable)
                .sessionManagement(s -> s.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
                .authorizeHttpRequests(a -> a
                        .requestMatchers("/v3/api-docs/**", "/swagger-ui/**", "/swagger-ui.html").permitAll()
                        .anyRequest().authenticated())
                .oauth2ResourceServer(o -> o.jwt(j -> j.jwtAuthenticationConverter(jwtConverter)))
                .build();
    }
}
