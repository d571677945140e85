/*
 * Unchecked exception for an entity that cannot be found; RestExceptionHandler turns it into a
 * 404.
 */
package org.quaviza.pm.exception;

public class EntityNotFoundException extends RuntimeException {
    public EntityNotFoundException(String message) {
        super(message);
    }
}
