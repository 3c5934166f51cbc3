package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bitmaps into the app's files directory.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Saves bitmap as filesDir + dir + name + ".jpg" and returns the path, or null. */
    public static String saveBitmap(String name, String dir, Bitmap bitmap, Context context) {
        if (bitmap == null || context == null) return null;
        File folder = new File(context.getFilesDir(), dir == null ? "" : dir);
        if (!folder.exists() && !folder.mkdirs()) return null;
        File out = new File(folder, name + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            Logger.e("BitmapUtils", "saveBitmap " + out + " " + e);
            return null;
        }
    }
}
