/*
 * Unchecked exception signalling a failed file creation; the no-argument constructor supplies a
 * fixed message, the others forward message and cause to RuntimeException.
 */
package com.ixtafen.number.draw.utils.exception;

public class CreateFileException extends RuntimeException {
    public CreateFileException() {
        super("Create file failure.");
    }

    public CreateFileException(String message) {
        super(message);
    }

    public CreateFileException(String message, Throwable cause) {
        super(message, cause);
    }

    public CreateFileException(Throwable cause) {
        super(cause);
    }
}
