package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * A file path for a picked Uri: file:// as is, a MediaStore DATA column when readable, else the
 * content is copied into the app's cache and that copy's path is returned.
 */
public final class UriPathUtil {

    private UriPathUtil() {
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        if (context == null || uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor c = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    int idx = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                    String path = idx >= 0 ? c.getString(idx) : null;
                    if (path != null && new File(path).canRead()) return path;
                }
            } catch (RuntimeException e) {
                Logger.e("UriPathUtil", "query " + uri + " " + e);
            }
            File copy = FileUtil.saveUriToFile(context, uri, context.getCacheDir() + "/picked");
            return copy == null ? null : copy.getAbsolutePath();
        }
        return null;
    }
}
