package cache

import android.graphics.Bitmap
import android.util.LruCache

/**
 * The loaded pictures kept in memory by id, up to an eighth of the app's memory; the least
 * recently used go first.
 */
class BitmapCache {
    private val bitmaps = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.allocationByteCount
    }

    operator fun get(key: String): Bitmap? = bitmaps.get(key)

    fun put(key: String, bitmap: Bitmap) {
        bitmaps.put(key, bitmap)
    }

    /** A work was opened for painting: its picture is dropped, so it is drawn afresh. */
    fun onWorkStarted(key: String) {
        bitmaps.remove(key)
    }
}
