/*
 * Rebuilds saved drawing progress from the records that DataUtils.loadUserData reads from a path,
 * using a per-id palette kept in the Paper book "colors". Each record has x, y, a 1-based palette
 * index (0 means no palette entry) and a packed long read and written through ColourBitmapMatrix.
 * With a palette, a record's colour comes from it; if the packed isTrue flag is unset, the
 * colour's alpha becomes 0x8f, or the colour becomes 0 when the packed index is below 1. Without a
 * palette the packed colour is used as is. loadUserDataWithUpdateCommit also fills caller arrays
 * and, when no palette is stored, derives indices and rewrites the file.
 */
package com.ixtafen.number.draw.data

import android.graphics.Bitmap
import android.util.Log
import androidx.annotation.WorkerThread
import com.cyroren.colour.data.color.Colors
import com.ixtafen.mixcore.ColourBitmapMatrix
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.share.kotlin.extensions.logError
import io.paperdb.Paper
import io.paperdb.PaperDbException
import java.io.File

object DrawingDataUtilsV2 {
    const val TAG = "DrawingDataUtilsV2"

    /**
     * Paints records onto bmp and skips any outside the bitmap; a failed palette read is logged
     * and treated as no palette, so packed colours are drawn directly.
     */
    private fun loadToBitmap(id: String, data: List<DrawingData>, bmp: Bitmap) {
        val colors: Colors? = try {
            Paper.book("colors").read(id)
        } catch (e: PaperDbException) {
            Log.e(TAG, "Data read error -> loadToBitmap,id is $id")
            e.logError()
            null
        }
        if (colors == null) {
            for (d in data) {
                if (d.y < bmp.height && d.x >= 0 && bmp.width > d.x && d.y >= 0)
                    bmp.setPixel(d.x, d.y, ColourBitmapMatrix.getColorFromMatrixLong(d.data))
            }
        } else {
            val count = colors.colors.size
            for (d in data) {
                // An index equal to count is still valid: index 3 with three colours reads
                // colors[2].
                if (count < d.index || d.y >= bmp.height || bmp.width <= d.x || d.index < 0 || d.x < 0 || d.y < 0) {
                    continue
                }
                if (d.index == 0) {
                    bmp.setPixel(d.x, d.y, ColourBitmapMatrix.getColorFromMatrixLong(d.data))
                } else {
                    val isTrue = ColourBitmapMatrix.getIsTrueFromMatrixLong(d.data)
                    var color = colors.colors[d.index - 1]
                    if (!isTrue) {
                        // Example: palette colour 0xFF3366CC with isTrue unset becomes 0x8F3366CC,
                        // keeping RGB under a fixed alpha; a packed index below 1 makes the pixel
                        // fully transparent.
                        color = if (ColourBitmapMatrix.getIndexFromMatrixLong(d.data) < 1) 0
                        else 0x8f000000.toInt() or (color and 0x00ffffff)
                    }
                    bmp.setPixel(d.x, d.y, color)
                }
            }
        }
    }

    /**
     * Returns the records with their palette colour written into each packed long. Without a
     * palette, or if reading it throws PaperDbException, the records come back unchanged, and
     * records with index 0 or past the palette keep their packed colour.
     */
    @JvmStatic
    fun loadUserData(id: String, path: String): List<DrawingData> {
        val data = DataUtils.loadUserData(path)
        try {
            val colors = Paper.book("colors").read<Colors>(id) ?: return data
            val count = colors.colors.size
            for (d in data) {
                if (count < d.index || d.index <= 0) {
                    continue
                }
                val isTrue = ColourBitmapMatrix.getIsTrueFromMatrixLong(d.data)
                var color = colors.colors[d.index - 1]
                if (!isTrue) {
                    color = if (ColourBitmapMatrix.getIndexFromMatrixLong(d.data) < 1) 0
                    else 0x8f000000.toInt() or (color and 0x00ffffff)
                }
                d.data = ColourBitmapMatrix.setColorFromMatrixLong(d.data, color)
            }
        } catch (e: PaperDbException) {
            Log.e(TAG, "Data read error -> loadUserData,id is $id")
            e.logError()
        }
        return data
    }

    /**
     * Any stale path.lck is removed, the records are written to path.lck, then the original is
     * deleted and the temp renamed over it; if the original can't be deleted, path keeps its old
     * contents.
     */
    private fun writeDrawingDataToConfig(path: String, result: List<DrawingData>) {
        val file1 = File(path)
        val lck = File("$path.lck")
        if (lck.exists()) {
            lck.delete()
        }
        val utils = DataUtils.WriteDrawingData(path + ".lck")
        utils.write(result)
        if (file1.delete()) {
            lck.renameTo(file1)
        }
    }

    @Synchronized
    fun loadUserDataWithUpdateCommit(
        data: Array<LongArray>,
        id: String,
        path: String,
        bmp: Bitmap,
        matrix: ColourBitmapMatrix,
        colorIndex: Array<ShortArray>
    ): Boolean {
        val result = DataUtils.loadUserData(path)
        var commit = false
        val colors: Colors? = try {
            Paper.book("colors").read(id)
        } catch (e: PaperDbException) {
            Log.e(TAG, "Data read error -> loadUserDataWithUpdateCommit,id is $id")
            e.logError()
            null
        }
        // With no records and no palette, the matrix's current colour pool is stored as the
        // palette for id, so later loads take the last branch.
        if (result.isEmpty() && colors == null) {
            val save = Colors()
            save.colors = matrix.colorPool.toMutableList()
            Paper.book("colors").write(id, save)
        } else if (colors == null) {
            // Records exist but no palette: each colour is matched against the pool to rebuild its
            // index, then the file and the palette are saved.
            val pool = matrix.colorPool
            for (rd in result) {
                val color = ColourBitmapMatrix.getColorFromMatrixLong(rd.data)
                if (rd.y < bmp.height && rd.x >= 0 && bmp.width > rd.x && rd.y >= 0) {
                    // An alpha below 2 counts as empty and gets index 0.
                    if (((color ushr 24) and 255) < 2) {
                        rd.index = 0
                    } else {
                        var find = false
                        for (i in pool.indices) {
                            // Shifting left by 8 drops the alpha byte, so only RGB is compared:
                            // 0x80112233 matches pool entry 0xFF112233 at i, giving index i + 1;
                            // no match gives 0.
                            if ((pool[i] shl 8) == (color shl 8)) {
                                find = true
                                rd.index = i + 1
                                break
                            }
                        }
                        if (!find) {
                            rd.index = 0
                        }
                    }
                    colorIndex[rd.y][rd.x] = rd.index.toShort()
                    data[rd.y][rd.x] = rd.data
                    bmp.setPixel(rd.x, rd.y, color)
                }
            }
            // Rewrites the file so the derived indices stay in the records.
            writeDrawingDataToConfig(path, result)
            commit = true

            val save = Colors()
            save.colors = pool.toMutableList()
            Paper.book("colors").write(id, save)
        } else {
            val count = colors.colors.size
            for (rd in result) {
                if (count < rd.index || rd.y >= bmp.height || bmp.width <= rd.x || rd.index < 0 || rd.x < 0) {
                    continue
                }
                if (rd.y < 0) {
                    continue
                }
                // This reads the caller's data array, so its existing contents decide the outcome:
                // a cell whose packed index there is below 1 is cleared to colour 0 whatever the
                // record holds.
                if (ColourBitmapMatrix.getIndexFromMatrixLong(data[rd.y][rd.x]) < 1) {
                    data[rd.y][rd.x] = ColourBitmapMatrix.setColorFromMatrixLong(rd.data, 0)
                    bmp.setPixel(rd.x, rd.y, 0)
                    colorIndex[rd.y][rd.x] = 0
                } else if (rd.index == 0) {
                    val color = ColourBitmapMatrix.getColorFromMatrixLong(rd.data)
                    data[rd.y][rd.x] = ColourBitmapMatrix.setColorFromMatrixLong(rd.data, color)
                    bmp.setPixel(rd.x, rd.y, color)
                    colorIndex[rd.y][rd.x] = 0
                } else {
                    // isTrue selects the palette colour as is; otherwise its alpha is replaced by
                    // 0x8f, as in loadToBitmap.
                    val color = if (ColourBitmapMatrix.getIsTrueFromMatrixLong(rd.data)) colors.colors[rd.index - 1]
                    else 0x8f000000.toInt() or (colors.colors[rd.index - 1] and 0x00ffffff)
                    data[rd.y][rd.x] = ColourBitmapMatrix.setColorFromMatrixLong(rd.data, color)
                    bmp.setPixel(rd.x, rd.y, color)
                    colorIndex[rd.y][rd.x] = rd.index.toShort()
                }
            }
        }
        return commit
    }

    /**
     * Paints saved progress for id from path onto bmp; does nothing when the file yields no
     * records.
     */
    @JvmStatic
    fun loadUserData(id: String, path: String, bmp: Bitmap) {
        val list = DataUtils.loadUserData(path)
        if (list.isEmpty()) {
            return
        }
        loadToBitmap(id, list, bmp)
    }

    /**
     * Returns false when the archive has no records. Otherwise it resets vip 4 to 0, calls
     * tryLoadConfigs, then paints onto bmp and returns true; the bitmap is drawn even if no
     * palette is stored.
     */
    @JvmStatic
    @WorkerThread
    fun loadUserData(pixel: PixelPhoto, bmp: Bitmap): Boolean {
        val list = DataUtils.loadUserData(pixel.archivePath)
        if (list.isEmpty()) {
            return false
        }

        if (4 == pixel.vip) {
            pixel.vip = 0
        }

        pixel.tryLoadConfigs()

        val id = pixel.id
        loadToBitmap(id, list, bmp)
        return true
    }
}
