/*
 * Lombok-backed holder for a single e-mail string.
 */
package org.quaviza.pm.model;

import lombok.Data;

@Data
public class ValidateEmail {
    private String email;
}
