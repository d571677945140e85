/*
 * Codes carried by InvalidEntityException; each is sent by name as the code field of a 400 answer.
 */
package org.quaviza.pm.exception;

public enum ErrorCodes {
    USER_NOT_VALID
}
