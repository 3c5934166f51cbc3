/*
 * Compresses a batch of images, given as Uri, File or path string, into new files under a compress
 * folder in the app cache, and reports each result through a CompressListener. with, load,
 * ignoreBy and setCompressListener only fill fields on one instance. launch snapshots the inputs
 * and queues one task on a thread shared by every instance, so batches run one after another. For
 * each input that task posts onStart, then onSuccess or onError, through a main-looper Handler.
 * compress reads the whole input into memory once, then either copies the bytes as they are or
 * decodes with a power-of-two sample size and re-encodes them as JPEG.
 */
package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image compression before upload (the Luban way): each input image is decoded with a sample size
 * that brings its longer side near 1280 px and written as a JPEG into the app's cache. Inputs not
 * larger than ignoreBy kilobytes are only copied. Usage:
 * with(context).load(list).ignoreBy(100).setCompressListener(listener).launch().
 * Inputs may be Uri, File or path strings. The work runs on a background thread; the listener is
 * called on the main thread, once per input.
 */
public class ImageCompressor {

    /**
     * Static and single-threaded, so batches from all instances share one worker and run in the
     * order launch was called, never in parallel.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Quality on the 0 to 100 scale that Bitmap.compress takes; inputs that are only copied keep
     * their own encoding and size.
     */
    private static final int JPEG_QUALITY = 60;

    private final Context context;
    private final List<Object> inputs = new ArrayList<>();
    private int ignoreKb = 100;
    private CompressListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCompressor(Context context) {
        // Keeping the application context means a passed Activity is not held alive while the
        // background task runs.
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(List<?> list) {
        // Appends to what earlier load calls gave, so calling it twice queues both lists; a null
        // list adds nothing.
        if (list != null) inputs.addAll(list);
        return this;
    }

    /** Inputs of at most this many kilobytes are not re-encoded. */
    public ImageCompressor ignoreBy(int kb) {
        // With 100, any input of 102400 bytes or fewer is copied unchanged; compress multiplies as
        // long, so a large kb value does not overflow int.
        this.ignoreKb = kb;
        return this;
    }

    public ImageCompressor setCompressListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        // The copy keeps load calls made after launch from changing the batch already queued.
        List<Object> work = new ArrayList<>(inputs);
        EXECUTOR.execute(() -> {
            for (Object input : work) {
                String source = sourceOf(input);
                // The listener field is read when each posted runnable runs, not when it is
                // posted, so setting a listener later still changes callbacks not yet delivered;
                // while it is null they are dropped.
                post(() -> { if (listener != null) listener.onStart(); });
                try {
                    File out = compress(input);
                    post(() -> { if (listener != null) listener.onSuccess(source, out); });
                } catch (Exception | OutOfMemoryError e) {
                    // The catch also takes OutOfMemoryError, so an image too large to decode ends
                    // as onError and the loop moves on to the next input.
                    post(() -> { if (listener != null) listener.onError(source, e); });
                }
            }
        });
    }

    private void post(Runnable r) {
        // The handler is bound to the main looper at construction, so posts from the executor
        // thread run there in post order: each input's onStart comes before its outcome.
        mainHandler.post(r);
    }

    private static String sourceOf(Object input) {
        // A File gives its absolute path; a Uri or string gives its toString form, so the listener
        // sees the source much as it was given.
        if (input instanceof File) return ((File) input).getAbsolutePath();
        return String.valueOf(input);
    }

    private InputStream open(Object input) throws IOException {
        if (input instanceof Uri) {
            Uri uri = (Uri) input;
            // A file-scheme Uri is opened straight from its path; every other scheme goes through
            // the ContentResolver, whose null result is turned into an IOException.
            if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
                return new java.io.FileInputStream(uri.getPath());
            }
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("cannot open " + uri);
            return in;
        }
        if (input instanceof File) return new java.io.FileInputStream((File) input);
        String s = String.valueOf(input);
        // Strings with these prefixes are parsed and re-enter this method as a Uri; any other
        // string, or any other object via String.valueOf, is opened as a file path.
        if (s.startsWith("content://") || s.startsWith("file://")) return open(Uri.parse(s));
        return new java.io.FileInputStream(s);
    }

    private File compress(Object input) throws IOException {
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        // The name joins the current milliseconds and the absolute hash of the source string, so
        // launching the same source twice gives distinct files whenever the milliseconds differ.
        File out = new File(dir, System.currentTimeMillis() + "_" + Math.abs(sourceOf(input).hashCode()) + ".jpg");

        // Size and bounds first; small inputs are copied as they are.
        byte[] data;
        // Reading everything first lets the source be closed at once and lets the bytes be decoded
        // twice without reopening it.
        try (InputStream in = open(input)) {
            data = readAll(in);
        }
        if (data.length <= ignoreKb * 1024L) {
            try (OutputStream os = new FileOutputStream(out)) {
                os.write(data);
            }
            return out;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight are
        // filled, and they stay non-positive when the bytes are not a decodable image.
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not an image: " + sourceOf(input));

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (bitmap == null) throw new IOException("cannot decode " + sourceOf(input));
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
        } finally {
            // Recycling in finally frees the pixel memory even when opening or writing the output
            // throws.
            bitmap.recycle();
        }
        return out;
    }

    /** Power of two that brings the longer side to about 1280 px or less. */
    private static int sampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        // Example: for 4000 x 3000, 4000 / 2 = 2000 >= 1280 gives size 2, then 4000 / 4 = 1000 <
        // 1280 stops, so the decode is about 2000 x 1500. Any long side below 2560 keeps size 1.
        int size = 1;
        while (longSide / (size * 2) >= 1280) size *= 2;
        return size;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        // Reads in 16 KB chunks; the loop ends only at -1, so a read that returns 0 just goes
        // round again.
        byte[] buf = new byte[16 * 1024];
        int n;
        while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
