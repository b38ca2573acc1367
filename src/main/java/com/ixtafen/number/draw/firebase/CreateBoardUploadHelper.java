/*
 * Uploads a create-board preview image to Firebase Storage. The storage path under
 * upload_create_board/ joins a numeric date stamp, the Base64 user name and the SHA-1 of the
 * preview file. putFile then uploads that same file, and the subscriber gets the task paired with
 * the path.
 */
package com.ixtafen.number.draw.firebase;

import common.ViewUtils;
import me.solvino.common.function.IOUtils;
import util.HexUtils;

import app.crypto.Digests;

import analytics2.FilePaths;
import analytics2.UserInfoStore;

import app.scheduling.SchedulerTransforms;

import android.net.Uri;
import android.util.Base64;

import androidx.core.util.Pair;

import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Calendar;

public abstract class CreateBoardUploadHelper {

    /**
     * File name: date_user_sha1.png, or date_user_time_hash.png when the preview file cannot be read.
     */
    private static String buildFileName(String contentId) {
        File file = new File(FilePaths.bitPreviewPath(contentId));
        StringBuilder builder = new StringBuilder();

        builder.append(dateStamp()).append('_');
        builder.append(deviceIdEncoded()).append('_');

        try {
            byte[] bytes = IOUtils.read(file);
            builder.append(HexUtils.toHex(Digests.digestBytes("SHA-1", bytes)));
            builder.append(".png");
        } catch (IOException e) {
            // Only an IOException lands here. The name then uses the current time and
            // contentId.hashCode(), which can be negative and so can add a minus sign.
            builder.append(System.currentTimeMillis()).append('_').append(contentId.hashCode());
            builder.append(".png");
        }

        return builder.toString();
    }

    private static int dateStamp() {
        Calendar calendar = Calendar.getInstance();

        // Calendar months start at 0, hence the +1: month index 2 and day 5 give year*10000 + 300
        // + 5.
        return (calendar.get(Calendar.YEAR) * 10000) + ((calendar.get(Calendar.MONTH) + 1) * 100) + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static String deviceIdEncoded() {
        // URL_SAFE uses - and _ in place of + and /, so the encoded name cannot add path segments;
        // NO_WRAP keeps it on one line.
        int flag = Base64.URL_SAFE | Base64.NO_WRAP;
        byte[] bytes = UserInfoStore.getInstance().getUserName().getBytes(Charset.forName("UTF-8"));

        return Base64.encodeToString(bytes, flag);
    }

    private static Pair createUploadPair(String contentId, String storagePath) {
        // Pair.first is the UploadTask returned by putFile and Pair.second is the storage path it
        // writes to.
        return Pair.create(FirebaseStorage.getInstance()
                .getReference()
                .child(storagePath)
                .putFile(Uri.fromFile(new File(FilePaths.bitPreviewPath(contentId)))), storagePath);
    }

    private static String storagePath(String contentId) {
        return "upload_create_board/" + buildFileName(contentId);
    }

    public static Observable<Pair> uploadCreateBoard(String contentId) {
        ViewUtils.requireNonEmpty(contentId);

        // storagePath reads and hashes the file before the ioToMainThread scheduler switch is
        // composed in; the upload call runs after that switch.
        return Observable.just(contentId)
                .map(id -> storagePath(id))
                .compose(SchedulerTransforms.ioToMainThread())
                .map(storagePath -> createUploadPair(contentId, storagePath));
    }
}
