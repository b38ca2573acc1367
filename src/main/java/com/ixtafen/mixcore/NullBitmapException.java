/*
 * Checked exception whose message is a fixed bitmap text with any given message appended directly,
 * with no separator.
 */
package com.ixtafen.mixcore;

public class NullBitmapException extends Exception {

    public NullBitmapException() {
        this("");
    }

    public NullBitmapException(String message) {
        super("Bitmap is null or width and height to zero." + message);
    }
}
