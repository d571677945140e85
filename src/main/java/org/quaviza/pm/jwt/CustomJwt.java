/*
 * A JWT authentication token that also carries an email address. The email is not set by the
 * constructor; it stays null until setEmail is called.
 */
package org.quaviza.pm.jwt;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.security.oauth2.server.resource.authentication.JwtAuthenticationToken;

public class CustomJwt extends JwtAuthenticationToken {
    private String email;


    public CustomJwt(Jwt jwt, Collection<? extends GrantedAuthority> authorities) {
        super(jwt, authorities);
    }

    public String getEmail(){return email;}
    public void setEmail(String email) {this.email = email;}
}
