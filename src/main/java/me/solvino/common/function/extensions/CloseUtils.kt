/*
 * Closes a possibly null resource and ignores IOException, returning null only when the receiver
 * itself is null.
 */
package me.solvino.common.function.extensions

import java.io.Closeable
import java.io.IOException

fun Closeable?.closeQuietly(): Unit? {
    return this?.let {
        try {
            it.close()
        } catch (ignored: IOException) {
        }
    }
}
