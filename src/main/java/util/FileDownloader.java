/*
 * download validates the Retrofit body and hands it to save on a new thread, and save streams it
 * to disk while posting callbacks through the shared main-thread handler. A null callback is
 * allowed and only skips notifications. If the response has no ResponseBody or the directory
 * cannot be created, nothing is posted, not even onStart.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.util.AppContext;
import app.util.Logger;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Writes the body of a successful download response to a file in the app's files directory
 * ("download/<fileName>") on a worker thread. onStart, onProgress (0..100, when the length is
 * known) and onComplete arrive on the main thread; a failed write is only logged and the partial
 * file removed, so onComplete is not called then.
 */
public final class FileDownloader {
    private static final String TAG = "FileDownloader";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FileDownloader() {
    }

    public interface DownloadCallback {
        void onStart();

        void onProgress(int progress);

        void onComplete(File downloadFile);
    }

    public static void download(String fileName, Response<?> response, DownloadCallback callback) {
        // Only a ResponseBody can be streamed. An unsuccessful Retrofit response has a null body()
        // and is rejected here as well.
        Object body = response == null ? null : response.body();
        if (!(body instanceof ResponseBody)) {
            Logger.e(TAG, "no body to save for " + fileName);
            return;
        }
        ResponseBody responseBody = (ResponseBody) body;
        new Thread(() -> save(fileName, responseBody, callback), "FileDownloader").start();
    }

    private static void save(String fileName, ResponseBody body, DownloadCallback callback) {
        File dir = new File(AppContext.getContext().getFilesDir(), "download");
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.e(TAG, "cannot create " + dir);
            return;
        }
        // Only the last path segment of fileName is used, so "a/b/app.apk" becomes
        // download/app.apk. An existing file with that name is overwritten.
        File file = new File(dir, new File(fileName).getName());
        if (callback != null) {
            MAIN.post(callback::onStart);
        }
        // contentLength is -1 when the length is unknown, and in that case no progress is posted.
        long total = body.contentLength();
        long written = 0;
        int lastProgress = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                if (total > 0 && callback != null) {
                    // The multiplication is done in long before dividing, so 5,000 of 20,000 bytes
                    // gives 25.
                    int progress = (int) (written * 100 / total);
                    // Posting only when the whole percent changes limits progress messages to at
                    // most 101, rather than one per 8 KB chunk.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        MAIN.post(() -> callback.onProgress(progress));
                    }
                }
            }
            out.flush();
        } catch (IOException e) {
            Logger.e(TAG, "download of " + fileName + " failed: " + e);
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            return;
        } finally {
            // The body is closed on both success and failure, which releases the underlying
            // connection.
            body.close();
        }
        Logger.d(TAG, "saved " + file + " (" + written + " bytes)");
        if (callback != null) {
            MAIN.post(() -> callback.onComplete(file));
        }
    }
}
