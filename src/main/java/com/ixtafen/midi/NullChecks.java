/*
 * Throws NullPointerException when the varargs array itself, or any element in it, is null,
 * checking the elements in order.
 */
package com.ixtafen.midi;

abstract class NullChecks {

    static void requireNonNull(Object... objects) {
        if (objects == null) {
            throw new NullPointerException("obj must be not null.");
        }
        for (Object obj : objects) {
            if (obj == null) {
                throw new NullPointerException("obj must be not null.");
            }
        }
    }

}
