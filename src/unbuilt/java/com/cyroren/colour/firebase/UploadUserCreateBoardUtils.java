/*
 * Uploads a user-created board image from the app's files directory to Firebase Storage under
 * upload_create_board/. The object name is built first, from the current date key, the URL-safe
 * Base64 of the user name and the SHA-1 hex of the file content. The upload starts in a later map
 * step, after the shared scheduler transformer. The Observable emits the UploadTask as soon as
 * putFile returns, so progress and completion must be watched on that task.
 */
package com.cyroren.colour.firebase;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.cyroren.colour.utils.PathUtils;
import com.cyroren.colour.utils.UserInfo;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Calendar;

import me.solvino.common.base.rx.RxSchedulers;
import me.solvino.common.function.BytesUtils;
import me.solvino.common.function.IOUtils;
import me.solvino.common.function.Objects;
import me.solvino.common.function.algorithm.security.Hash;

public class UploadUserCreateBoardUtils {

    public static Observable<UploadTask> uploadCreateBoard(@NonNull String createdFilePath) {
        // Rejects a null path when the method is called rather than later during subscription.
        Objects.requireNonNull(createdFilePath);
        return Observable.just(createdFilePath)
                .map(UploadUserCreateBoardUtils::buildStoragePath)
                .compose(RxSchedulers.applySchedulers())
                .map(storagePath -> putBoardFile(createdFilePath, storagePath));
    }

    private static UploadTask putBoardFile(@NonNull String createdFilePath, String storagePath) throws Exception {
        StorageReference ref = FirebaseStorage.getInstance().getReference();
        StorageReference childRef = ref.child(storagePath);
        UploadTask result = childRef.putFile(Uri.fromFile(new File(PathUtils.filesDir(createdFilePath))));
        return result;
    }

    /**
     * Produces dateKey_base64User_sha1hex.png, so identical content from the same user on the same
     * day maps to the same object. If reading the file fails, the hash part is replaced by the
     * current millis and the path's hashCode.
     */
    private static String computeBoardFileName(@NonNull String createdFilePath) {
        File png = new File(PathUtils.filesDir(createdFilePath));
        StringBuilder sb = new StringBuilder().append(currentDateCode()).append('_').append(encodeUserId()).append('_');
        try {
            sb = sb.append(BytesUtils.toHexString(Hash.digest("SHA-1", IOUtils.readBytes(png))));
            sb = sb.append(".png");
        } catch (IOException e) {
            sb = sb.append(System.currentTimeMillis()).append('_').append(createdFilePath.hashCode()).append(".png");
        }
        return sb.toString();
    }

    private static int currentDateCode() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * URL_SAFE swaps '+' and '/' for '-' and '_', and NO_WRAP omits line breaks, so the value can
     * sit inside a storage path segment.
     */
    private static String encodeUserId() {
        String userID = UserInfo.getInstance().getName();
        byte[] bytes = userID.getBytes(Charset.forName("UTF-8"));
        return Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    private static String buildStoragePath(String createdFilePath) {
        return "upload_create_board/" + computeBoardFileName(createdFilePath);
    }

}
