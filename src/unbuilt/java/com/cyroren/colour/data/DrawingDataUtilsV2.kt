/*
 * Restores a saved colouring by combining a file of DrawingData entries, read through DataUtils,
 * with a palette stored in the Paper book colors under the drawing id. An entry's index is 1-based
 * into that palette, and index 0 means the pixel stored in the high bits of data is used as it is.
 * The loaders either recolour the list, paint a Bitmap, or also fill the caller's data and
 * colorIndex grids. When the palette is missing, loadUserDataWithUpdateCommit rebuilds the indices
 * from the matrix's colorPool, rewrites the file and saves that pool as the palette.
 */
package com.cyroren.colour.data

import android.graphics.Bitmap
import android.util.Log
import com.cyroren.colour.common.util.log.ErrorLogger
import com.cyroren.colour.data.color.Colors
import com.cyroren.colour.data.services.WorkModelService
import com.cyroren.colour.firebase.entity.PixelPhoto
import com.cyroren.colour.utils.ColourBitmapMatrix
import io.paperdb.Paper
import io.paperdb.PaperDbException
import java.io.File

object DrawingDataUtilsV2 {

    /**
     * With no readable palette, every in-bounds entry is painted with its stored pixel. Otherwise
     * entries outside the bitmap, or with an index below 0 or above the palette size, are skipped.
     */
    private fun loadToBitmap(id: String, list: List<DrawingData>, bmp: Bitmap) {
        val colors = try {
            Paper.book("colors").read<Colors>(id)
        } catch (e: PaperDbException) {
            Log.e(TAG, "Data read error -> loadToBitmap,id is $id")
            ErrorLogger.logException(e)
            null
        }

        if (colors == null) {
            for (data in list) {
                if (data.y >= bmp.height || data.x < 0 || bmp.width <= data.x || data.y < 0) continue
                val pixel = ColourBitmapMatrix.highBits(data.data).toInt()
                bmp.setPixel(data.x, data.y, pixel)
            }
            return
        }

        val colorCount = colors.colors.size

        for (data in list) {
            if (colorCount < data.index || data.y >= bmp.height || bmp.width <= data.x || data.index < 0 || data.x < 0 || data.y < 0) continue
            if (data.index == 0) {
                val pixel = ColourBitmapMatrix.highBits(data.data).toInt()
                bmp.setPixel(data.x, data.y, pixel)
                continue
            }
            // Flagged entries take the palette colour as it is, while others keep its RGB with
            // alpha forced to 0x8F, so 0xFF336699 becomes 0x8F336699.
            val color: Int = if (ColourBitmapMatrix.hasFlag(data.data)) {
                colors.colors[data.index - 1] as Int
            } else {
                (colors.colors[data.index - 1] and 0xFFFFFF) or 0x8F000000.toInt()
            }
            bmp.setPixel(data.x, data.y, color)
        }

    }

    /**
     * Returns the list with each entry whose index is in 1..palette size carrying its palette
     * colour in the high bits. Without a palette the list comes back untouched.
     */
    @JvmStatic
    fun loadUserData(id: String, path: String): List<DrawingData> {
        val list = DataUtils.loadUserData(path)
        val colors = try {
            Paper.book("colors").read<Colors>(id)
        } catch (e: PaperDbException) {
            Log.e(TAG, "Data read error -> loadUserData,id is $id")
            ErrorLogger.logException(e)
            null
        } ?: return list

        val colorCount = colors.colors.size

        for (data in list) {
            if (colorCount < data.index || data.index <= 0) continue
            val color: Int = if (ColourBitmapMatrix.hasFlag(data.data)) {
                colors.colors[data.index - 1] as Int
            } else {
                (colors.colors[data.index - 1] and 0xFFFFFF) or 0x8F000000.toInt()
            }
            data.data = ColourBitmapMatrix.setHighBits(data.data, color)
        }
        return list
    }

    /**
     * Synchronized on the object, so two calls cannot interleave the file rewrite and the palette
     * write. Returns true only when the file was rewritten.
     */
    @Synchronized
    fun loadUserDataWithUpdateCommit(data: Array<LongArray>, id: String, path: String, bmp: Bitmap, matrix: ColourBitmapMatrix, colorIndex: Array<ShortArray>): Boolean {
        val list = DataUtils.loadUserData(path)
        val colors = try {
            Paper.book("colors").read<Colors>(id)
        } catch (e: PaperDbException) {
            Log.e(TAG, "Data read error -> loadUserDataWithUpdateCommit,id is $id")
            ErrorLogger.logException(e)
            null
        }

        // 如果是空数据
        if (list.isEmpty() && colors == null) {
            val colorsQueue = Colors()
            colorsQueue.colors = matrix.colorPool.toList()
            Paper.book("colors").write(id, colorsQueue)
            return false
        }

        // 如果没有color数据
        if (colors == null) {
            // build a default color map.
            val queueColor = matrix.colorPool
            for (data1 in list) {
                val pixel = ColourBitmapMatrix.highBits(data1.data).toInt()
                if (data1.y >= bmp.height || data1.x < 0 || bmp.width <= data1.x || data1.y < 0) continue

                // Pixels with alpha of 2 or more are matched against the pool on RGB only, by
                // shifting out the alpha byte. For example, 0x8F336699 matches pool entry
                // 0xFF336699 and gets that entry's position plus one. Unmatched or
                // near-transparent pixels get index 0.
                if ((pixel ushr 24) >= 2) {
                    val index = queueColor.indexOfFirst { cur ->
                        val cur = cur shl 8
                        val pix = pixel shl 8
                        cur == pix
                    }
                    data1.index = if (index >= 0) index + 1 else 0
                } else {
                    data1.index = 0
                }
                colorIndex[data1.y][data1.x] = data1.index.toShort()
                data[data1.y][data1.x] = data1.data
                bmp.setPixel(data1.x, data1.y, pixel)
            }
            // The rebuilt indices are persisted before the pool is saved as the palette.
            writeDrawingDataToConfig(path, list)

            val colorsQueue = Colors()
            colorsQueue.colors = queueColor.toList()
            Paper.book("colors").write(id, colorsQueue)
            return true
        }

        // 普通状况
        val colorCount = colors.colors.size

        for (data1 in list) {
            // An index equal to the palette size is allowed, because indices are 1-based.
            if (colorCount < data1.index || data1.y >= bmp.height || bmp.width <= data1.x || data1.index < 0 || data1.x < 0 || data1.y < 0) continue

            // 如果是Index为0
            if (data1.index == 0) {
                val pixel = ColourBitmapMatrix.highBits(data1.data).toInt()
                data[data1.y][data1.x] = ColourBitmapMatrix.setHighBits(data1.data, pixel)
                bmp.setPixel(data1.x, data1.y, pixel)
                colorIndex[data1.y][data1.x] = 0
                continue
            }

            // 正常状况
            val color: Int = if (ColourBitmapMatrix.hasFlag(data1.data)) {
                colors.colors[data1.index - 1] as Int
            } else {
                (colors.colors[data1.index - 1] and 0xFFFFFF) or 0x8F000000.toInt()
            }
            data[data1.y][data1.x] = ColourBitmapMatrix.setHighBits(data1.data, color)
            bmp.setPixel(data1.x, data1.y, color)
            colorIndex[data1.y][data1.x] = data1.index.toShort()
        }

        return false
    }

    /**
     * Writes to a .lck file first, removing any stale one, and replaces the original only if the
     * original can be deleted. If it cannot, the original stays and the .lck file remains.
     */
    private fun writeDrawingDataToConfig(path: String, list: List<DrawingData>) {
        val source = File(path)
        val target = File("$path.lck")
        if (target.exists()) {
            target.delete()
        }
        DataUtils.WriteDrawingData(path + ".lck").write(list)
        if (source.delete()) {
            target.renameTo(source)
        }
    }

    @JvmStatic
    fun loadUserData(id: String, path: String, bmp: Bitmap) {
        val list = DataUtils.loadUserData(path)
        if (list.isEmpty()) return

        loadToBitmap(id, list, bmp)
    }

    @JvmStatic
    fun loadUserData(pixel: PixelPhoto, bmp: Bitmap) {
        val list = DataUtils.loadUserData(pixel.archivePath)
        if (list.isEmpty()) return

        // A vip of 4 is reset to 0, and an unset star is filled from WorkModelService: 1 if
        // starred, else 2. Both changes happen only when saved data exists.
        if(pixel.vip==4){
            pixel.vip =0
        }
        if (pixel.star.toInt() == 0) {
            pixel.star = if (WorkModelService.isStar(pixel.id)) 1 else 2
        }

        loadToBitmap(pixel.id, list, bmp)
    }

    const val TAG = "DrawingDataUtilsV2"
}
