/*
 * Declares the MVP contract for the board editor. The Model loads and saves board data plus a
 * preview bitmap, as CoreModel does. The View exposes the undo and redo controls, the tint text,
 * mode and state switches, the board view, the intent and the colour adapter.
 */
package com.ixtafen.number.draw.modules.createboard

import android.content.Intent
import android.graphics.Bitmap
import android.widget.TextView
import com.cyroren.colour.data.create.CreateBoardData
import com.ixtafen.number.draw.share.view.CheckedView
import ixtafen.com.create.board.view.CreateBoardView
import me.solvino.common.base.mvp.BaseModel
import me.solvino.common.base.mvp.BaseView
import java.io.IOException

interface CreateBoardContract {
  /**
   * read may return null when nothing is saved; writeData can throw IOException after part of the
   * data has been written.
   */
  interface Model: BaseModel {
    /**
     * 读取画板数据
     * @return 画板数据
     */
    fun read(): CreateBoardData?

    /**
     * 保存画板数据
     * @param data 画板数据
     */
    @Throws(IOException::class)
    fun writeData(data: CreateBoardData, preview: Bitmap)
  }

  interface View: BaseView {
    /**
     * Paired with redo; both are CheckedView controls.
     */
    val undo: CheckedView

    /**
     * 获取重做按钮
     */
    val redo: CheckedView

    /**
     * 获取调整文本
     */
    val tintAdjustText: TextView

    /**
     * 切换调整模式(调整、涂色)
     */
    fun switchAdjustMode(open: Boolean)

    /**
     * 切换工作状态
     */
    fun switchWorkState(@WorkState state: Byte)

    /**
     * 获取画板View
     */
    fun get(): CreateBoardView

    /**
     * 获取当前的意图
     */
    fun getCurrentIntent(): Intent

    /**
     * 获取颜色卡
     */
    fun getColorAdapter(): ColorCardAdapter
  }
}
