package com.cyroren.colour.utils

object CategoryUtils {
    /**
     * Checks whether any 12-bit chunk of [packed] equals [chunk]; a zero [chunk] always matches.
     */
    fun containsChunk(packed: Long, chunk: Long): Boolean {
        if (chunk == 0L) return true
        var p = packed
        do {
            val c = p and 0xFFFL
            if (c == chunk) return true
            // Unsigned shift stops the sign bit from spreading, so negative packed values still
            // end the loop.
            p = p ushr 12
        } while (p > 0)
        return false
    }

}
