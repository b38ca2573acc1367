/*
 * Acts as a drawing board listener that saves a drawing to a user data file for each id and passes
 * colour and adjustment events on to a replaceable Update callback. Construction creates the user
 * data directory if it is missing and opens a DataUtils.WriteDrawingData writer on
 * PathUtils.userDataPath(id). writeDrawings and writeOperations send drawing data to that writer.
 * saveBoardData hands the board state to DrawingDataUtilsV2, and if that returns true it resets
 * the writer to the same path. The default Update ignores every event, so onAdjust, onToggle and
 * onFillChanged have no effect until setUpdate is called.
 */
package com.cyroren.colour.share.action

import android.graphics.Bitmap
import android.util.Log
import com.cyroren.colour.data.DataUtils
import com.cyroren.colour.data.DrawingData
import com.cyroren.colour.data.DrawingDataUtilsV2
import com.cyroren.colour.drawboard.OnDrawingBoardListener
import com.cyroren.colour.utils.ColourBitmapMatrix
import com.cyroren.colour.utils.PathUtils
import java.io.File
import java.io.IOException
import java.util.Queue

class BoardFileAction(id: String) : OnDrawingBoardListener {
    private var writer : DataUtils.WriteDrawingData? = null
    private var filePath : String? = null
    private var update: Update = object : Update {
        override fun onAdjust(hue: Float, saturation: Float, brightness: Float) {}
        override fun onToggle(isPeaked: Boolean) {}
        override fun onFillChanged(colorFill: BooleanArray) {}
    }
    /**
     * Starts at 0, so getFillColor returns 0 until setColorValue is called.
     */
    private var colorValue = 0
    interface Update {
        fun onAdjust(hue: Float, saturation: Float, brightness: Float)
        fun onToggle(isPeaked: Boolean)
        fun onFillChanged(values: BooleanArray)
    }
    override fun saveBoardData(
        data: Array<LongArray>,
        bmp: Bitmap,
        id: String,
        matrix: ColourBitmapMatrix,
        colorIndex: Array<ShortArray>
    ) {
        // filePath!! throws if init failed before it assigned the path. A false return leaves the
        // writer where it is.
        if(DrawingDataUtilsV2.loadUserDataWithUpdateCommit(data,id,filePath!!,bmp,matrix,colorIndex)){
            resetWriter()
        }
    }
    fun resetWriter(){
        try {
            // An IOException from resetPath is logged and swallowed, so the caller cannot tell
            // that the reset failed.
            writer?.resetPath(filePath)
        } catch (e: IOException) {
            Log.e("数据操作异常", "Action->用户文件读取失败")
            e.printStackTrace()
        }
    }
    override fun writeDrawings(data: MutableList<DrawingData>?, id: String?) {
        try {
            writer?.write(data)
        } catch (e: IOException) {
            Log.d("数据操作异常", "Action->写入用户操作数据错误")
            e.printStackTrace()
        }
    }
    override fun writeOperations(data: Queue<DrawingData>, id: String) {
        try {
            writer?.write(data)
        } catch (e: IOException) {
            Log.d("数据操作异常", "Action->写入用户操作数据错误")
            e.printStackTrace()
        }

    }

    /**
     * An IOException here is only logged. The writer then stays unset, and later writes do
     * nothing, as in BoardController.
     */
    init{
        try {
            val dir = File(PathUtils.userDataDirPath())
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // The path is set before the writer is created, so filePath still holds a value if
            // creating the writer throws.
            filePath = PathUtils.userDataPath(id)
            writer = DataUtils.WriteDrawingData(filePath)
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("数据操作异常", "Action->用户文件读取失败")
        }

    }

    override fun onFillChanged(colorFill: BooleanArray) {
        update.onFillChanged(colorFill)
    }

    /**
     * The colors argument is ignored. The result is always the stored colorValue.
     */
    override fun getFillColor(colors: IntArray): Int {
        return colorValue
    }

    override fun onAdjust(hue: Float, saturation: Float, brightness: Float) {
        update.onAdjust(hue,saturation,brightness)
    }

    override fun onToggle(isPeaked: Boolean) {
        update.onToggle(isPeaked)
    }


    /**
     * Returns this so calls can be chained, for example setUpdate(u).setColorValue(c).
     */
    fun setUpdate(u: Update) :BoardFileAction{
        this.update = u
        return this
    }

    fun getColorValue(): Int {
        return colorValue
    }

    fun setColorValue(colorValue: Int):BoardFileAction {
        this.colorValue = colorValue
        return this
    }

    fun closeWriter(){
        writer.close()
    }

}
