// Stand-in for Firebase Storage (not served here): a path in the bucket.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseException;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString == null ? "" : pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /** There is no storage server here, so the upload fails (see UploadTask). */
    public UploadTask putFile(Uri file) {
        return new UploadTask(new FirebaseException(
                "upload of " + file + " to /" + path + " failed: no Firebase Storage server (no network)"));
    }
}
