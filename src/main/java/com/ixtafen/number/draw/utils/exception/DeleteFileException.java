/*
 * Unchecked exception signalling a failed file deletion; the no-argument constructor supplies a
 * fixed message, the others forward message and cause to RuntimeException.
 */
package com.ixtafen.number.draw.utils.exception;

public class DeleteFileException extends RuntimeException {
    public DeleteFileException() {
        super("Delete file failure.");
    }

    public DeleteFileException(String message) {
        super(message);
    }

    public DeleteFileException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeleteFileException(Throwable cause) {
        super(cause);
    }
}
