/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.peldeto.component.library.net.exception;

public class RxException extends RuntimeException {

    public RxException(String message) {
        super(message);
    }
}
