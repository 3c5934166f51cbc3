package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: create, delete, and save bytes or a content Uri into the app's storage.
 */
public final class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    /** Deletes one file; true when it is gone afterwards. */
    public static boolean deleteFile(String path) {
        if (StringUtils.isNullOrEmpty(path)) return false;
        File f = new File(path);
        return !f.exists() || (f.isFile() && f.delete());
    }

    /** Deletes a file or a whole directory tree. */
    public static boolean deleteAny(String path) {
        if (StringUtils.isNullOrEmpty(path)) return false;
        return deleteRecursive(new File(path));
    }

    private static boolean deleteRecursive(File f) {
        if (!f.exists()) return true;
        File[] children = f.isDirectory() ? f.listFiles() : null;
        if (children != null) {
            for (File c : children) deleteRecursive(c);
        }
        return f.delete();
    }

    /** Creates the file (and its parent directories) when missing; true when it exists. */
    public static boolean createFile(String path) {
        if (StringUtils.isNullOrEmpty(path)) return false;
        File f = new File(path);
        if (f.exists()) return f.isFile();
        File parent = f.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try {
            return f.createNewFile();
        } catch (IOException e) {
            Logger.e(TAG, "createFile " + path + " " + e);
            return false;
        }
    }

    /**
     * Writes data to filesDir + dir + name + ".png" (dir like "/images/ai/") and returns the
     * path, or null on failure.
     */
    public static String saveBytes(byte[] data, String name, String dir, Context context) {
        if (data == null || context == null) return null;
        File folder = new File(context.getFilesDir(), dir == null ? "" : dir);
        if (!folder.exists() && !folder.mkdirs()) return null;
        File out = new File(folder, name + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            os.write(data);
            return out.getAbsolutePath();
        } catch (IOException e) {
            Logger.e(TAG, "saveBytes " + out + " " + e);
            return null;
        }
    }

    /** Copies the content behind uri into dir under its display name; null on failure. */
    public static File saveUriToFile(Context context, Uri uri, String dir) {
        if (context == null || uri == null || dir == null) return null;
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) return null;
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor c = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (c != null && c.moveToFirst()) name = c.getString(0);
            } catch (RuntimeException e) {
                Logger.e(TAG, "saveUriToFile query " + e);
            }
        }
        if (StringUtils.isNullOrEmpty(name)) name = uri.getLastPathSegment();
        if (StringUtils.isNullOrEmpty(name)) name = "file_" + System.currentTimeMillis();
        name = new File(name).getName();
        File out = new File(folder, name);
        try (InputStream is = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (is == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) os.write(buf, 0, n);
            return out;
        } catch (IOException | SecurityException e) {
            Logger.e(TAG, "saveUriToFile " + uri + " " + e);
            out.delete();
            return null;
        }
    }
}
