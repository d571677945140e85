/*
 * Applies to every controller as a @RestControllerAdvice and picks a handler by the thrown
 * exception's type. Exceptions other than the two handled here fall through to Spring's default
 * error handling.
 */
package org.quaviza.pm.exception;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Turns the application's own exceptions into answers: 400 for an invalid entity, 404 for one not found
 */
@RestControllerAdvice
public class RestExceptionHandler {

    @ExceptionHandler(InvalidEntityException.class)
    public ResponseEntity<Map<String, Object>> handle(InvalidEntityException ex) {
        // A HashMap is used rather than Map.of because the message, code or errors may be null,
        // and Map.of rejects null values.
        Map<String, Object> body = new HashMap<>();
        body.put("message", ex.getMessage());
        body.put("code", ex.getErrorCode());
        body.put("errors", ex.getErrors());
        return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(body);
    }

    @ExceptionHandler(EntityNotFoundException.class)
    public ResponseEntity<Map<String, Object>> handle(EntityNotFoundException ex) {
        // Map.of rejects null values, so the exception's message must be non-null for this handler
        // to build its body.
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body(Map.of("message", ex.getMessage()));
    }
}
