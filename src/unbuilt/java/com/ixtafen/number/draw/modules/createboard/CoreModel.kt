/*
 * Stores a board's data in a Paper book keyed by its id, keeps its order through HistoryDataHelper
 * instead, and keeps a PNG preview on disk. writeData strips the order before the Paper write,
 * records the order in history, then saves the preview. read puts the order back from history.
 * savePreview writes the backup path first and then moves it onto the main path, so
 * getPreviewBitmap can fall back to the backup file.
 */
package com.ixtafen.number.draw.modules.createboard

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.cyroren.colour.data.create.CreateBoardData
import com.ixtafen.number.draw.data.HistoryDataHelper
import com.ixtafen.number.draw.utils.PathUtils
import io.paperdb.Paper
import me.solvino.common.function.IOUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class CoreModel constructor(private val id: String) : CreateBoardContract.Model {

  companion object {

    const val PAPER_BOOK = "CreateBoard"

    @JvmStatic
    fun getPreviewBitmap(id: String): Bitmap? {
      val options = BitmapFactory.Options()
      // Decoded previews are mutable, so callers can draw on them.
      options.inMutable = true
      var file = toFile(PathUtils.getCreateBoardPreviewBmp(id))
      // The backup preview is read when the main preview file is missing or cannot be decoded.
      if (!file.exists()) {
        // fall back to the backup preview
        file = toFile(PathUtils.getCreateBoardPreviewBmpBak(id))
        if (file.exists()) {
          return BitmapFactory.decodeFile(file.absolutePath, options)
        }
        return null
      }
      // When the main file exists but does not decode, the backup is tried; a missing backup also
      // yields null.
      return BitmapFactory.decodeFile(file.absolutePath, options)
        ?: BitmapFactory.decodeFile(toFile(PathUtils.getCreateBoardPreviewBmpBak(id)).absolutePath, options)
    }

    private fun toFile(path: String) = File(path)
  }

  /**
   * Between deleting the main file and the move, only the backup copy exists, which is the state
   * getPreviewBitmap falls back on.
   */
  private fun savePreview(bmp: Bitmap) {
    val file = toFile(PathUtils.getCreateBoardPreviewBmpBak(id))
    if (file.exists()) {
      file.delete()
    }
    val stream = FileOutputStream(file)
    try {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, stream)
      stream.flush()
    } finally {
      try {
        stream.close()
      } catch (e: IOException) {
        // ignore close failure
      }
    }
    val desFile = toFile(PathUtils.getCreateBoardPreviewBmp(id))
    if (desFile.exists()) {
      desFile.delete()
    }
    IOUtils.moveFile(file, desFile)
  }

  /**
   * Returns null when no record exists for this id; otherwise the order is refilled from history,
   * because writeData never stores it in the book.
   */
  override fun read() = Paper.book(PAPER_BOOK)
    .read<CreateBoardData?>(id)
    ?.also { it.data.order = HistoryDataHelper.get(id) }

  @Throws(IOException::class)
  override fun writeData(data: CreateBoardData, preview: Bitmap) {
    val order = data.data.order
    try {
      // The order is cleared so it is not serialized into the Paper record; the finally block
      // restores it, leaving the caller's object unchanged even when a write throws.
      data.data.order = null
      Paper.book(PAPER_BOOK).write(id, data)
      HistoryDataHelper.write(order, id)
      savePreview(preview)
    } finally {
      data.data.order = order
    }
  }
}
