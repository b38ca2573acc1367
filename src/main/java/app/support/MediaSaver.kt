/*
 * Saves a Bitmap, or copies an existing file, into shared media storage and returns a Uri for it.
 * Below Android 10, saveBitmap and saveFile write straight into a folder under external storage
 * through IoHelper and then broadcast a media scan. From Android 10 they use MediaStore:
 * buildContentValues fills the row, the row is inserted with IS_PENDING set to 1, the data goes to
 * that row's output stream, and clearing IS_PENDING publishes it. If writing fails, the inserted
 * row is deleted and null is returned.
 */
package app.support

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream

object MediaSaver {
    /**
     * 插入媒体到系统媒体库中
     * [resolver] context.getContentResolver()
     * [source] 源图
     * [dir] 保存图片的目录路径
     * [name] 媒体显示的文件名（相册里看到的文件名，如 IMG-1.png）
     * [mimeType] 媒体类型，如 image/png、video/mp4
     */
    @JvmStatic
    fun insertImage(
        resolver: ContentResolver,
        source: Bitmap,
        dir: String,
        name: String,
        mimeType: String
    ): Uri? {
        // Android Q添加了IS_PENDING状态，为0时其他应用可见.
        // 插入图片信息
        val values = buildContentValues(dir, name, mimeType)
        // The row stays pending, hidden from other apps, until the bitmap is fully written and the
        // flag is cleared below.
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        // 保存图片
        val uri = resolver.insert(
            if (mimeType == "image/png") {
                // image/png and any unknown type go to the Images collection; only video/mp4 goes
                // to Video.
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else if (mimeType == "video/mp4") {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }, values
        )
        // A null Uri means the insert failed, so nothing is written and null is returned at the
        // end.
        if (uri != null) {
            var stream: OutputStream? = null
            // A null output stream makes the !! throw, which lands in the catch and removes the
            // row. The bitmap is always encoded as PNG at quality 100.
            try {
                // 获得uri的输出流
                stream = resolver.openOutputStream(uri)
                //写入图片到输出流
                source.compress(Bitmap.CompressFormat.PNG, 100, stream!!)
                // 其他应用可见
                values.clear()
                // values is reused after clear, so the update changes only IS_PENDING and makes
                // the finished entry visible.
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            } catch (e: Exception) {
                //出现异常保存失败，删除这条数据
                resolver.delete(uri, null, null)
                // Returning from the catch still runs the finally block, so the stream is closed
                // on the failure path too.
                return null
            } finally {
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return uri
        }
        return null
    }

    /**
     * 通过流的方式拷贝一个文件到媒体库中
     * [resolver] context.getContentResolver()
     * [sourceFilePath] 源文件路径
     * [dir] 保存媒体的目录路径
     * [name] 媒体显示的文件名（相册里看到的文件名）
     * [mimeType] 媒体类型，如 image/png、video/mp4
     */
    @JvmStatic
    fun copyFileToMediaStore(
        resolver: ContentResolver,
        sourceFilePath: String,
        dir: String,
        name: String,
        mimeType: String
    ): Uri? {
        // Same pending-row flow as insertImage, but the bytes come from a file on disk instead of
        // an encoded bitmap.
        val values = buildContentValues(dir, name, mimeType)
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        val uri = resolver.insert(
            if (mimeType == "image/png") {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else if (mimeType == "video/mp4") {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }, values
        ) ?: return null
        var outputStream: OutputStream? = null
        var inputStream: FileInputStream? = null
        var success = false
        try {
            //open target output stream
            outputStream = resolver.openOutputStream(uri)
            if (outputStream == null) {
                return null
            }
            //打开源文件
            inputStream = FileInputStream(sourceFilePath)
            // Copies in 1024-byte chunks. read returns -1 at end of file, and only the len bytes
            // actually read are written, so a last partial chunk such as 300 bytes is not padded.
            val buf = ByteArray(1024)
            var len: Int
            while (inputStream.read(buf).also { len = it } != -1) {
                //write file
                outputStream.write(buf, 0, len)
                //清理缓存，尽快释放
                outputStream.flush()
            }
            // 在完成IO之后，修改文件状态为 "非Pending"
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
            // Set only after the row is published, so any exception before this point leaves
            // success false and the method returns null.
            success = true
        } catch (e: Exception) {
            //出现异常保存失败，删除这条数据
            resolver.delete(uri, null, null)
        } finally {
            // Each stream is closed in its own try, so a failing close on the output does not skip
            // closing the input.
            try {
                if (outputStream != null) {
                    outputStream.close()
                }
            } catch (e: IOException) {
                //ignore
            }
            try {
                inputStream?.close()
            } catch (e: IOException) {
                //ignore
            }
        }
        return if (success) uri else null
    }

    /**
     * 构建 {@link ContentValues}
     * [dir] 保存媒体的目录路径
     * [name] 媒体显示的文件名（相册里看到的文件名）
     * [mimeType] 媒体类型，如 image/png、video/mp4
     */
    private fun buildContentValues(dir: String, name: String, mimeType: String): ContentValues {
        // Both date columns are in seconds, so a clock of 12345 ms is stored as 12.
        val interval = System.currentTimeMillis()
        val values = ContentValues()
        // 插入文件名
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name)
        // 插入图片类型
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        // 插入图片时间
        values.put(MediaStore.MediaColumns.DATE_ADDED, interval / 1000)
        // 插入图片修改时间
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, interval / 1000)
        // 设置路径（相当于其他图片的根目录）
        val path = if (mimeType == "image/png") {
            // png lands under Pictures, mp4 under Movies, and any other type under DCIM.
            Environment.DIRECTORY_PICTURES
        } else if (mimeType == "video/mp4") {
            Environment.DIRECTORY_MOVIES
        } else {
            Environment.DIRECTORY_DCIM
        }
        // dir is appended below that root; with dir "MyApp" and image/png the relative path
        // becomes Pictures/MyApp.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, path + File.separator + dir)
        return values
    }

    /**
     * 保存图片
     * [context] 上下文
     * [bitmap] 位图
     * [dir] 保存图片的目录路径
     * [name] 媒体显示的文件名（相册里看到的文件名，如 IMG-1.png）
     * [mimeType] 媒体类型，如 image/png、video/mp4
     * return 返回添加的路径
     */
    @JvmStatic
    fun saveBitmap(
        context: Context,
        bitmap: Bitmap,
        dir: String,
        name: String,
        mimeType: String
    ): Uri? {
        var result: Uri? = null
        // Below Android 10 the file is written by path and the returned Uri is a file Uri;
        // mimeType is not used on this branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //Android 10以下
            val file = File(Environment.getExternalStorageDirectory(), dir)
            if (!file.exists()) {
                file.mkdirs()
            }
            val imgFile = File(file, name)
            IoHelper.writeBitmap(bitmap, imgFile)
            // 通知图库更新
            val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(imgFile)
            scannerIntent.data = uri
            // The scan broadcast asks the media scanner to index the new file so that it shows up
            // in the gallery.
            context.sendBroadcast(scannerIntent)
            result = uri
        } else {
            //Android 10或以上
            result =
                insertImage(context.contentResolver, bitmap, dir, name, mimeType)
        }
        return result
    }

    /**
     * 保存文件
     * [context] 上下文
     * [sourcePath] 源文件路径
     * [dir] 保存媒体的目录路径
     * [name] 媒体显示的文件名（相册里看到的文件名）
     * [mimeType] 媒体类型，如 image/png、video/mp4
     * return 返回添加的路径
     */
    @JvmStatic
    fun saveFile(
        context: Context,
        sourcePath: String, dir: String, name: String, mimeType: String
    ): Uri? {
        var result: Uri? = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //Android 10以下
            val file = File(Environment.getExternalStorageDirectory(), dir)
            if (!file.exists()) {
                file.mkdirs()
            }
            val imgFile = File(file, name)
            // Copies the source by path into dir/name under external storage, then announces it
            // with the same scan broadcast as saveBitmap.
            IoHelper.copyFile(sourcePath, imgFile.absolutePath)
            // 通知图库更新
            val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(imgFile)
            scannerIntent.data = uri
            context.sendBroadcast(scannerIntent)
            result = uri
        } else {
            //Android 10或以上
            result = copyFileToMediaStore(
                context.contentResolver,
                sourcePath, dir, name, mimeType
            )
        }
        return result
    }

}
