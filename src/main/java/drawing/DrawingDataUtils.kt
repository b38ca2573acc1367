/*
 * Draws saved drawing records into a bitmap and into per-cell data and index arrays, using a
 * palette stored per id in the Paper "colors" book. A record with index 0 keeps its own stored
 * color. A record with index n uses palette entry n-1, and its alpha is forced to 0x8F when the
 * record has no alpha flag. When no palette exists yet, syncUserData matches each record's color
 * against matrix.palette by RGB, saves the new indices to disk and stores that palette, so the
 * next call takes the palette branch. Records whose coordinates fall outside the bitmap, or whose
 * index exceeds the palette size, are skipped.
 */
package drawing

import android.graphics.Bitmap
import android.util.Log
import com.cyroren.colour.data.color.Colors
import com.ixtafen.mixcore.ColourBitmapMatrix
import com.ixtafen.number.draw.data.DataUtils
import com.ixtafen.number.draw.data.DrawingData
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import resources.ErrorReporter
import io.paperdb.Paper
import io.paperdb.PaperDbException
import java.io.File

object DrawingDataUtils {

    /**
     * Draws each in-bounds record into bmp. Whether a palette exists for rid decides if stored
     * colors or palette entries are drawn.
     */
    private fun paintPixels(rid: String, savedData: List<DrawingData>, bmp: Bitmap) {
        // A read failure is logged and reported, then treated like a missing palette, so drawing
        // still goes ahead with stored colors.
        val colorSet = try {
            Paper.book("colors").read<Colors?>(rid)
        } catch (e: PaperDbException) {
            Log.e("DrawingDataUtilsV2", "Data read error -> loadToBitmap,id is $rid")
            ErrorReporter.report(e)
            null
        }

        // Without a palette, each in-bounds record is drawn with getHigh of its data.
        if (colorSet == null) {
            savedData.forEach {
                if (it.y >= bmp.height
                    || it.x < 0 || bmp.width <= it.x
                    || it.y < 0) return@forEach
                val sc = ColourBitmapMatrix.getHigh(it.data)
                bmp.setPixel(it.x, it.y, sc)
            }
        } else {
            val cnt = colorSet.colors.size
            savedData.forEach {
                // The index may equal cnt because entries are addressed as index - 1; with 5
                // colors, index 5 reads colors[4].
                if (cnt < it.index || bmp.height <= it.y)
                return@forEach
                
                val y = it.y
                val x = it.x
                if (bmp.width <= x || it.index < 0 || x < 0 || y < 0)
                    return@forEach

                // Index 0 means the record has no palette entry, so its own stored color is drawn.
                if (it.index == 0) {
                    bmp.setPixel(x, y, ColourBitmapMatrix.getHigh(it.data))
                } else {
                    val alpha = ColourBitmapMatrix.hasAlpha(it.data)
                    var color = colorSet.colors[it.index - 1]
                    // keep the RGB part, force alpha to 0x8F
                    if (!alpha)
                        // Example: palette color 0xFF112233 becomes 0x8F112233. If getColor of the
                        // data is below 1, the pixel is cleared to 0 instead.
                        color = if (ColourBitmapMatrix.getColor(it.data) < 1) 0 else color and 0xFFFFFF or 0x8F000000.toInt()

                    bmp.setPixel(x, y, color)
                }
            }
        }
    }

    /**
     * Loads the records at path and rewrites each one's data with its palette color through
     * withHigh, using the same alpha rule as paintPixels. Records with index 0 or above the
     * palette size keep their data. If no palette is stored or the read fails, the list is
     * returned unchanged.
     */
    @JvmStatic
    fun loadColoredData(id: String, path: String): List<DrawingData> {
        val dataList = DataUtils.loadUserData(path)

        try {
            val colorSet = Paper.book("colors").read<Colors?>(id)
                    ?: return dataList
            val cnt = colorSet.colors.size
            dataList.forEach {
                if (cnt < it.index || 0 >= it.index)
                    return@forEach

                val alpha = ColourBitmapMatrix.hasAlpha(it.data)
                var color = colorSet.colors[it.index - 1]
                if (!alpha)
                    color = if (ColourBitmapMatrix.getColor(it.data) < 1) 0 else color and 0xFFFFFF or 0x8F000000.toInt()

                it.data = ColourBitmapMatrix.withHigh(it.data, color)
            }
        } catch (e: PaperDbException) {
            Log.e("DrawingDataUtilsV2", "Data read error -> loadUserData,id is $id")
            ErrorReporter.report(e)
        }

        return dataList
    }

    /**
     * An empty record file leaves bmp untouched.
     */
    @JvmStatic
    fun paintUserData(id: String, path: String, bmp: Bitmap) {
        val savedData = DataUtils.loadUserData(path)
        if (savedData.isEmpty())
            return

        paintPixels(id, savedData, bmp)
    }

    /**
     * Returns false without drawing when the archive has no records. A vip of 4 is reset to 0, and
     * pixel.id is read only after tryLoadConfigs has run.
     */
    @JvmStatic
    fun paintPixelPhoto(pixel: PixelPhoto, bmp: Bitmap): Boolean {
        val savedData = DataUtils.loadUserData(pixel.archivePath)
        if (savedData.isEmpty())
            return false

        if (4 == pixel.vip) pixel.vip = 0
        pixel.tryLoadConfigs()
        val resId = pixel.id

        paintPixels(resId, savedData, bmp)
    
        return true
    }

    // Writes to a ".lck" file first, then replaces the original with it
    private fun saveUserData(path: String, data: List<DrawingData>) {
        // The original is deleted only after the ".lck" copy has been written, and renameTo runs
        // only if that delete succeeds. A leftover ".lck" from an earlier run is removed first.
        val dataSourceFile = File(path)
        var  dataMidFile = File("$path.lck")
        
        if (dataMidFile.exists()) dataMidFile.delete()

        DataUtils.WriteDrawingData("$path.lck").apply {
            write(data)
        }
        
        if (dataSourceFile.delete()) dataMidFile.renameTo(dataSourceFile)
    }
	
	/**
	 * Synchronized on the object, so calls for different drawings also run one at a time. Returns
	 * true only when records were indexed against matrix.palette and rewritten. Returns false when
	 * nothing was stored yet, in which case matrix.palette is saved as the palette, or when an
	 * existing palette was applied.
	 */
	@Synchronized
    fun syncUserData(
        data: Array<LongArray>,
        id: String,
        path: String,
        bmp: Bitmap,
        matrix: ColourBitmapMatrix,
        colorIndex: Array<ShortArray>
    ): Boolean {
        val dataList = DataUtils.loadUserData(path)
        val colorsSet = try {
            Paper.book("colors").read<Colors?>(id)
        } catch (e: PaperDbException) {
            Log.e(
                "DrawingDataUtilsV2",
                "Data read error -> loadUserDataWithUpdateCommit,id is $id"
            )
            ErrorReporter.report(e)
            null
        }

        // With neither records nor a palette, matrix.palette is stored under id so that later
        // calls take the palette branch.
        if (dataList.isEmpty() && colorsSet == null) {
            val colors = Colors()
            colors.colors = matrix.palette.toMutableList()
            Paper.book("colors").write(id, colors)
            return false
        }

        if (colorsSet == null) {

            val pal = matrix.palette

            dataList.forEach {
                val sc = ColourBitmapMatrix.getHigh(it.data)
                if (it.y >= bmp.height
                    || it.x < 0 || bmp.width <= it.x
                    || it.y < 0
                ) return@forEach

                // Only colors whose top byte is at least 2 are looked up; for example, 0x01AABBCC
                // gets index 0.
                if (sc ushr 24 >= 2) {
                    // find the palette entry with the same RGB, ignoring alpha
                    val size = pal.size
                    var j = 0
                    while (j < size) {
                        // Shifting left by 8 drops the top byte, so 0xFF112233 matches the palette
                        // entry 0x80112233. The first match wins and is stored as j + 1.
                        if (pal[j] shl 8 == sc shl 8) {
                            it.index = j + 1
                            break
                        }
                        ++j
                    }
                    if (j >= size)
                        it.index = 0
                } else {
                    it.index = 0
                }

                colorIndex[it.y][it.x] = it.index.toShort()
                data[it.y][it.x] = it.data
                bmp.setPixel(it.x, it.y, sc)
            }

            // The indices are written to disk before the palette is stored.
            saveUserData(path, dataList)
            val colors = Colors()
            colors.colors = pal.toMutableList()
            Paper.book("colors").write(id, colors)

            return true
        }

        val cnt = colorsSet.colors.size

        dataList.forEach {
            if (cnt < it.index || it.y >= bmp.height) return@forEach

            // Here x holds the bitmap width and col holds the record's column.
            val x = bmp.width
            val y = it.y
            val col = it.x

            if (x <= col || it.index < 0 || col < 0 || y < 0)
                return@forEach

            // If the cell's current value in data has getColor below 1, the cell is cleared to
            // color 0 and index 0, whatever the record holds.
            if (ColourBitmapMatrix.getColor(data[y][col]) < 1) {
                data[y][col] = ColourBitmapMatrix.withHigh(it.data, 0)
                bmp.setPixel(col, y, 0)
                colorIndex[y][col] = 0
                return@forEach
            }

            if (it.index == 0) {
                val color = ColourBitmapMatrix.getHigh(it.data)
                data[y][col] = ColourBitmapMatrix.withHigh(it.data, color)
                bmp.setPixel(col, y, color)
                colorIndex[y][col] = 0
                return@forEach
            }

            val alpha = ColourBitmapMatrix.hasAlpha(it.data)
            var color = colorsSet.colors[it.index - 1]
            if (!alpha)
                // Without the alpha flag, the RGB is kept and the alpha is set to 0x8F, as in
                // paintPixels.
                color = color and 0xFFFFFF or 0x8F000000.toInt()
            data[y][col] = ColourBitmapMatrix.withHigh(it.data, color)
            bmp.setPixel(col, y, color)
            colorIndex[y][col] = it.index.toShort()
        }

        return false
    }
}
