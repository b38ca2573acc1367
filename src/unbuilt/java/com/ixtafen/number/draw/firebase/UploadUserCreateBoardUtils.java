/*
 * Uploads a user-created board's preview image to Firebase Storage under upload_create_board/. The
 * name joins the date, the Base64 user name and the SHA-1 hex digest of the preview bytes, so one
 * user's identical image on one day maps to one path.
 */
package com.ixtafen.number.draw.firebase;

import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.ixtafen.number.draw.utils.PathUtils;
import com.ixtafen.number.draw.utils.UserInfo;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;

import io.reactivex.rxjava3.core.Observable;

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

    private static String calcUploadName(@NonNull String key) {
        File file = new File(PathUtils.getCreateBoardPreviewBmp(key));
        int start = getTime();
        StringBuilder stringBuilder = new StringBuilder().append(start).append('_').append(getUserNameBase64()).append('_');
        try {
            byte[] bytes = IOUtils.read(file);
            byte[] digest = Hash.encode("SHA-1", bytes);
            stringBuilder.append(BytesUtils.toHexString(digest));
            stringBuilder.append(".png");
        } catch (IOException e) {
            // If the preview cannot be read, the current milliseconds and the key's hash code
            // replace the digest so a name is still produced.
            stringBuilder.append(System.currentTimeMillis()).append('_').append(key.hashCode()).append(".png");
        }
        return stringBuilder.toString();
    }

    private static String getUserNameBase64() {
        String userName = UserInfo.getInst().getUserName();
        // URL-safe, unwrapped Base64 keeps '/', '+' and line breaks out of the name; getUserName
        // must not return null.
        return Base64.encodeToString(userName.getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    private static int getTime() {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from zero, hence the +1; the sum packs the date into an
        // eight-digit yyyymmdd number.
        return year * 10000 + month * 100 + day;
    }

    private static String savePath(String key) {
        return "upload_create_board/" + calcUploadName(key);
    }

    public static Observable<Pair<UploadTask, String>> upload(@NonNull String key) {
        Objects.checkNonNull(key);
        return Observable.just(key)
                .map(UploadUserCreateBoardUtils::savePath)
                .compose(RxSchedulers.ioToMain())
                .map(path -> {
                    // The upload starts when this map runs; the caller gets the task to watch and
                    // the remote path written to.
                    UploadTask putFile = FirebaseStorage.getInstance().getReference().child(path).putFile(Uri.fromFile(new File(PathUtils.getCreateBoardPreviewBmp(key))));
                    return new Pair<>(putFile, path);
                });
    }
}
