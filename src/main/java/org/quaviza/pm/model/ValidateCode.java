/*
 * Lombok-backed holder for a single code string.
 */
package org.quaviza.pm.model;

import lombok.Data;

@Data
public class ValidateCode {
    private String code;
}
