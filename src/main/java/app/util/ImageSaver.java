/*
 * Copies an image into the shared Pictures collection and can fetch one from the web first.
 * saveImageToGallery opens the file and hands the stream to saveStream. On Android 10 (Q) and
 * later, saveStream inserts a MediaStore row and writes through it. On older versions it writes
 * straight into the public Pictures directory and asks the media scanner to index the file.
 * downloadImage runs on its own thread, streams the response into the cache directory, reuses
 * saveImageToGallery and posts the result to the main thread.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves images into the phone's gallery (Pictures/) and downloads web images there.
 */
public final class ImageSaver {

    private static final String TAG = "ImageSaver";
    /**
     * One client shared by every download, so OkHttp's connection pool is reused across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Posts download callbacks onto the main thread's looper.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface DownloadCallback {
        void onDownloadFinished(boolean success, File file);
    }

    private ImageSaver() {
    }

    /** Copies file into the gallery; true on success. */
    public static boolean saveImageToGallery(Context context, File file) {
        // A directory or a missing path fails here, before any stream is opened.
        if (context == null || file == null || !file.isFile()) return false;
        try (InputStream in = new FileInputStream(file)) {
            return saveStream(context, in, file.getName());
        } catch (IOException e) {
            Logger.e(TAG, "saveImageToGallery " + e);
            return false;
        }
    }

    private static boolean saveStream(Context context, InputStream in, String name) throws IOException {
        // The display name's extension picks the MIME type, e.g. "cat.jpg" gives "jpg" and then
        // "image/jpeg"; when no type is found the image is labelled image/png.
        String ext = MimeTypeMap.getFileExtensionFromUrl(name);
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        if (mime == null) mime = "image/png";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mime);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // IS_PENDING 1 hides the new entry from other apps until the bytes are written; it is
            // set back to 0 after the copy.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return false;
            try (OutputStream os = resolver.openOutputStream(uri)) {
                if (os == null) return false;
                copy(in, os);
            } catch (IOException e) {
                // A failed copy removes the half-written row so no broken entry stays in the
                // gallery, and the exception still reaches the caller.
                resolver.delete(uri, null, null);
                throw e;
            }
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
            return true;
        }
        // Before Q the file goes directly under the public Pictures folder with its own name,
        // replacing any file of that name, and the scan broadcast makes it appear in gallery apps.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) return false;
        File out = new File(dir, name);
        try (OutputStream os = new FileOutputStream(out)) {
            copy(in, os);
        }
        context.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(out)));
        return true;
    }

    /**
     * Downloads url into the cache, saves it into the gallery and reports on the main thread.
     */
    public static void downloadImage(Context context, String url, DownloadCallback callback) {
        // The application context is kept so the background thread holds no Activity.
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            boolean ok = false;
            File file = null;
            try {
                Request request = new Request.Builder().url(url).build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        // The name is the URL's last path segment reduced to a bare file name; a
                        // segment without a dot, or "..", falls back to IMG_<millis>.png, so
                        // ".../photo" gets a generated name.
                        String name = Uri.parse(url).getLastPathSegment();
                        if (name != null) name = new File(name).getName();
                        if (name == null || name.isEmpty() || !name.contains(".") || name.equals("..")) {
                            name = "IMG_" + System.currentTimeMillis() + ".png";
                        }
                        // The download lands in the cache directory first and the gallery copy is
                        // made from that file, so the cache file remains afterwards.
                        file = new File(app.getCacheDir(), name);
                        try (InputStream in = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                            copy(in, os);
                        }
                        ok = saveImageToGallery(app, file);
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                // A malformed URL makes the request builder throw IllegalArgumentException, which
                // is caught here along with network errors, leaving ok false.
                Logger.e(TAG, "downloadImage " + url + " " + e);
            }
            // Final copies let the posted lambda capture the results; result can be non-null while
            // success is false, e.g. when the gallery insert failed.
            final boolean success = ok;
            final File result = file;
            if (callback != null) MAIN.post(() -> callback.onDownloadFinished(success, result));
        }, TAG).start();
    }

    /**
     * Copies in 8 KB chunks until end of stream; neither stream is closed here, the callers' try
     * blocks do that.
     */
    private static void copy(InputStream in, OutputStream os) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) os.write(buf, 0, n);
    }
}
