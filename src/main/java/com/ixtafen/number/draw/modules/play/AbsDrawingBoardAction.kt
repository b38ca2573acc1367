/*
 * Persists drawing-board operation records to an archive file derived from the id, through a
 * DataUtils.WriteDrawingData writer opened at construction. Every later save, resetPath and
 * onDestroy call goes through that writer, so one of the constructor's attempts must have opened
 * it. Write and reset failures are logged and swallowed rather than rethrown.
 */
package com.ixtafen.number.draw.modules.play

import android.graphics.Bitmap
import android.util.Log

import com.ixtafen.mixcore.ColourBitmapMatrix
import com.ixtafen.number.draw.data.DataUtils
import com.ixtafen.number.draw.data.DrawingData
import drawing.DrawingDataUtils
import com.ixtafen.number.draw.drawboard.OnDrawingBoardListener
import com.ixtafen.number.draw.utils.PathUtils

import java.io.File
import java.io.IOException
import java.util.Queue

abstract class AbsDrawingBoardAction(id: String) : OnDrawingBoardListener {
    private lateinit var mWriteDrawingData: DataUtils.WriteDrawingData
    private var mPath: String = PathUtils.getArchivePath(id)
    private var mIndex: Int = 0

    init {
        try {
            val dir = File(PathUtils.getArchiveFolder())
            // mkdirs is retried once if the first call fails and the folder is still missing; the
            // second result is not checked.
            if (!dir.exists() && !dir.mkdirs()) {
                dir.mkdirs()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("数据操作异常", "Action->用户文件读取失败")
        }
        // Up to three attempts are made to open the writer; each failure is logged and returns
        // false, so the field stays unset only when all three fail.
        if (!initWriteDrawingData()) {
            if (!initWriteDrawingData()) {
                initWriteDrawingData()
            }
        }
    }

    private fun initWriteDrawingData(): Boolean {
        return try {
            mWriteDrawingData = DataUtils.WriteDrawingData(mPath)
            true
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("数据操作异常", "Action->用户文件读取失败")
            false
        }
    }

    override fun colourToPixelReturnIndex(): Int = index

    /**
     * 关联加载的游戏数据
     *
     * @param data 操作记录
     */
    override fun loadUserData(data: Array<LongArray>, bmp: Bitmap, id: String, matrix: ColourBitmapMatrix, colorIndex: Array<ShortArray>) {
        // resetPath runs only when syncUserData reports true, reopening the writer on the same
        // archive path.
        if (DrawingDataUtils.syncUserData(data, id, mPath, bmp, matrix, colorIndex))
            resetPath()
    }

    fun onDestroy() {
        mWriteDrawingData.close()
    }

    fun resetPath() {
        try {
            mWriteDrawingData.resetPath(mPath)
        } catch (e: IOException) {
            Log.w("数据操作异常", "Action->用户文件读取失败")
            e.printStackTrace()
        }
    }

    override fun save(data: Queue<DrawingData>, id: String) {

        try {
            mWriteDrawingData.write(data)
        } catch (e: IOException) {
            Log.w("数据操作异常", "Action->写入用户操作数据错误")
            e.printStackTrace()
        }
    }

    val index: Int
        get() = mIndex

    /**
     * Returns this so the index can be set in a chain; colourToPixelReturnIndex reports the value
     * stored here.
     */
    fun setIndex(index: Int): AbsDrawingBoardAction {
        mIndex = index
        return this
    }

    override fun save(data: List<DrawingData>?, id: String?) {
        try {
            mWriteDrawingData.write(data)
        } catch (e: IOException) {
            Log.w("数据操作异常", "Action->写入用户操作数据错误")
            e.printStackTrace()
        }
    }
}
