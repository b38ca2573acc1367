package com.ixtafen.number.draw.modules.createboard

import analytics2.FilePaths
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.cyroren.colour.data.create.CreateBoardData
import com.ixtafen.number.draw.data.HistoryDataHelper
import me.solvino.common.function.IOUtils
import io.paperdb.Paper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class CreateBoardStore(private val boardId: String) : BoardFileStore {

    @Throws(IOException::class)
    override fun write(data: CreateBoardData, preview: Bitmap) {
        // The order is detached so the Paper record is written without it, and it is stored
        // separately through HistoryDataHelper.
        val order = data.data.order
        try {
            data.data.order = null
            Paper.book("CreateBoard").write(boardId, data)
            HistoryDataHelper.write(order, boardId)
            savePreview(preview)
        } finally {
            // Restored even if a write throws, so the caller's data keeps its order.
            data.data.order = order
        }
    }

    override fun read(): CreateBoardData? {
        val book = Paper.book("CreateBoard")
        // Null when no record exists. Otherwise the order is reattached from HistoryDataHelper.
        val paperData = book.read<CreateBoardData>(boardId) ?: return null
        paperData.data.order = HistoryDataHelper.get(boardId)
        return paperData
    }

    // The preview is written to the backup file first and then put in place of the preview file
    @Throws(IOException::class)
    private fun savePreview(bitmap: Bitmap) {
        // The PNG is written to the backup file, then copied over the preview. If the copy fails,
        // loadPreview can still fall back to the backup.
        val bakFile = toFile(FilePaths.bitPreviewBakPath(boardId))
        if (bakFile.exists()) {
            bakFile.delete()
        }
        val stream = FileOutputStream(bakFile)
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
        } finally {
            try {
                stream.close()
            } catch (e: IOException) {
                // A failed close is ignored
            }
        }
        val previewFile = toFile(FilePaths.bitPreviewPath(boardId))
        if (previewFile.exists()) {
            previewFile.delete()
        }
        IOUtils.copyFile(bakFile, previewFile)
    }

    companion object {
        private fun toFile(path: String): File {
            return File(path)
        }

        @JvmStatic
        fun loadPreview(id: String): Bitmap? {
            val options = BitmapFactory.Options().apply {
                // Decoded bitmaps are mutable.
                inMutable = true
            }
            val previewFile = toFile(FilePaths.bitPreviewPath(id))
            // The backup is used when the preview file is missing or cannot be decoded.
            if (!previewFile.exists()) {
                val backupFile = toFile(FilePaths.bitPreviewBakPath(id))
                if (backupFile.exists()) {
                    return BitmapFactory.decodeFile(backupFile.absolutePath, options)
                }
                return null
            }
            return BitmapFactory.decodeFile(previewFile.absolutePath, options)
                ?: BitmapFactory.decodeFile(toFile(FilePaths.bitPreviewBakPath(id)).absolutePath, options)
        }
    }
}
