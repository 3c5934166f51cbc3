/*
 * Offers one existing file to other apps through an ACTION_SEND chooser, exposing it as a content
 * Uri from the app's FileProvider rather than a raw path. The callback reports only whether the
 * chooser could be started, not whether the user finished sharing.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares one file through the system chooser. The file is handed out by the FileProvider with
 * authority "&lt;package&gt;.fileprovider" (res/xml/ai_file_paths.xml).
 */
public final class ShareUtils {

    public interface ShareCallback {
        void onSuccess();

        void onError(String error);
    }

    private ShareUtils() {
    }

    public static void share(Context context, String path, String mimeType, String title, ShareCallback callback) {
        File file = path == null ? null : new File(path);
        // A null path, a missing file or a directory ends here with onError, before any Uri is
        // built.
        if (file == null || !file.isFile()) {
            if (callback != null) callback.onError("file not found: " + path);
            return;
        }
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType == null || mimeType.isEmpty() ? "*/*" : mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content Uri without needing its own storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, title);
            // Starting an activity from a non-Activity context, such as the application context,
            // requires a new task.
            if (!(context instanceof android.app.Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
            if (callback != null) callback.onSuccess();
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            Logger.e("ShareUtils", "share " + path + " " + e);
            // getUriForFile throws IllegalArgumentException for files outside the provider's
            // configured paths. A null exception message reaches the callback as the text "null".
            if (callback != null) callback.onError(String.valueOf(e.getMessage()));
        }
    }
}
