/*
 * Writes a bitmap to a PNG file and copies a file by path.
 */
package app.support

import android.graphics.Bitmap
import me.solvino.common.function.IOUtils
import java.io.File
import java.io.FileOutputStream

object IoHelper {
    /**
     * Writes the bitmap as PNG.
     */
    fun writeBitmap(bitmap: Bitmap, file: File) {
        // use closes the stream even when compress throws, and PNG ignores the quality of 100.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun copyFile(sourcePath: String, targetPath: String) {
        IOUtils.copyFile(File(sourcePath), File(targetPath))
    }
}
