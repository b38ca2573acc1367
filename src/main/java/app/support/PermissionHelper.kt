/*
 * Checks a runtime permission and requests it when missing, reporting 0 when granted, 1 when a
 * request was started and 2 when the user has refused for good. A preference flag per permission
 * records that a request was made before, and together with shouldShowRequestPermissionRationale
 * it tells a permanent refusal from a first request. The storage and media checks choose the
 * permission by Android version, and isPermissionGranted reads results sent with this helper's
 * request code.
 */
package app.support

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import prefs.PrefsHelper

/**
 * 权限检测工具类
 */
object PermissionHelper {

    /**
     * Each entry pairs a manifest permission with the preference key that remembers it was
     * requested once.
     */
    enum class PermissionType(val permissionName: String, val preferenceKey: String) {
        WRITE_EXTERNAL_STORAGE(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "permission_write_storage"
        ),
        READ_EXTERNAL_STORAGE(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            "permission_external_storage"
        ),
        CAMERA(Manifest.permission.CAMERA, "permission_camera"),
        POST_NOTIFICATIONS(
            Manifest.permission.POST_NOTIFICATIONS,
            "permission_notification"
        ),
        READ_MEDIA_IMAGES(
            Manifest.permission.READ_MEDIA_IMAGES,
            "permission_read_media_images"
        )
    }

    /**
     * 检测权限
     * @param activity activity
     * @param permission 要检测的权限
     * @return 0代表已经获得授权，1代表已发起申请，2代表被拒绝且不再询问
     */
    @Suppress("UNUSED")
    @JvmStatic
    fun checkPermission(activity: Activity, permission: PermissionType): Int {
        return requestPermission(activity, permission.permissionName, permission.preferenceKey)
    }

    @JvmStatic
    fun requestPermission(
        activity: Activity,
        permission: String,
        preferenceKey: String?
    ): Int {
        // 判断应用是否已经获得权限
        val keyName = preferenceKey ?: permission
        var result = 0
        if (ContextCompat.checkSelfPermission(
                activity,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // 判断是否需要向用户解释为什么需要申请该权限
            val key = PrefsHelper.getBoolean(keyName)
            // A stored flag with no rationale means the permission was requested before and will
            // not be asked again, so 2 is returned without a new request. On the first request the
            // flag is false and the rationale is never checked.
            val check = key
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            if (check) {
                return 2
            }
            // The flag is stored before requesting so that the next call can recognise a repeat
            // request.
            PrefsHelper.putDefault(keyName, true)
            // 609 is the request code that isPermissionGranted matches to recognise results from
            // this helper.
            ActivityCompat.requestPermissions(activity, arrayOf(permission), 609)
            result = 1
        }
        return result
    }

    /**
     * 检测读写权限
     * @param activity activity
     * @return 0代表已经获得授权，1代表已发起申请，2代表被拒绝且不再询问
     */
    @JvmStatic
    fun checkStorage(activity: Activity): Int {
        return checkMediaRead(activity, true)
    }

    /**
     * 读取媒体权限
     * @param activity activity
     * @param isSafe true，安全的，如查看本软件下的媒体；false，不安全，如查看其他软件下的媒体
     * @return 0代表已经获得授权，1代表已发起申请，2代表被拒绝且不再询问
     */
    @JvmStatic
    fun checkMediaRead(activity: Activity, isSafe: Boolean): Int {
        // With isSafe false, Android 13 and later ask for READ_MEDIA_IMAGES and earlier versions
        // for READ_EXTERNAL_STORAGE. With isSafe true, Android 10 and later return
        // PERMISSION_GRANTED, which is 0, without asking.
        return if (!isSafe) {
            // Android 13 or higher don't need READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                checkPermission(
                    activity, PermissionType.READ_MEDIA_IMAGES
                )
            } else {
                checkPermission(
                    activity, PermissionType.READ_EXTERNAL_STORAGE
                )
            }
        } else {
            // Android 10 or higher don't need READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PackageManager.PERMISSION_GRANTED
            } else {
                checkPermission(
                    activity, PermissionType.READ_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * 写入媒体权限
     * @param activity activity
     * @return 0代表已经获得授权，1代表已发起申请，2代表被拒绝且不再询问
     */
    @JvmStatic
    fun checkWriteStorage(activity: Activity): Int {
        // Android 10 or higher don't need WRITE_EXTERNAL_STORAGE.
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // Only Android 9 and below request WRITE_EXTERNAL_STORAGE; later versions report 0 at
            // once.
            checkPermission(
                activity,
                PermissionType.WRITE_EXTERNAL_STORAGE
            )
        } else {
            PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 判断是否允许
     * @param requestCode requestCode
     * @param grantResults grantResults
     * @return 0 - 非本工具发起的请求，1 - 允许，2 - 拒绝
     */
    @JvmStatic
    fun isPermissionGranted(requestCode: Int, grantResults: IntArray): Int {
        return if (requestCode == 609) {
            // Only the first result is read, since this helper requests one permission at a time;
            // an empty array counts as refused and gives 2.
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (granted) 1 else 2
        } else 0
    }

}
