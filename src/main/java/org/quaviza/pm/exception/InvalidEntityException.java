/*
 * Unchecked exception for a rejected entity. It carries an ErrorCodes value and a map from string
 * keys to lists of messages, and RestExceptionHandler copies both, with the message, into a 400
 * body.
 */
package org.quaviza.pm.exception;

import java.util.List;
import java.util.Map;

import lombok.Getter;

@Getter
public class InvalidEntityException extends RuntimeException {
    private final ErrorCodes errorCode;
    private final Map<String, List<String>> errors;

    public InvalidEntityException(String message, ErrorCodes errorCode, Map<String, List<String>> errors) {
        super(message);
        this.errorCode = errorCode;
        this.errors = errors;
    }
}
