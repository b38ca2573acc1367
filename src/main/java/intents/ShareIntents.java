package intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Send intents for a file of the app, handed to the target app as a content Uri of the
 * FileProvider with the given authority.
 */
public final class ShareIntents {
    private ShareIntents() {
    }

    public static Intent createShareIntent(Context context, String path, String authority, String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, authority, new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * The same intent, for the Instagram app only.
     */
    public static Intent createInstagramIntent(Context context, String path, String authority, String mimeType) {
        return createShareIntent(context, path, authority, mimeType).setPackage("com.instagram.android");
    }
}
