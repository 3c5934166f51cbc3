/*
 * A one-shot picker session. The builder methods only set fields, and forResult attaches a
 * headless PickFragment that holds the selector and the callback. Once started, the fragment
 * launches the intent from buildIntent, copies the result into a cache file on a worker thread,
 * then returns to the main thread to compress and deliver. Both delivery and cancel go through
 * finish, which clears the callback before it is invoked, so a fragment answers its callback at
 * most once.
 */
package selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import callback.CompressResultCallback;
import callback.PickResultCallback;
import engine.ImageLoaderEngine;

/**
 * Picks one picture for the screen that calls it: openGallery lets the user choose from the
 * gallery or take a photo, openCamera takes a photo. The picture is copied into the app's cache,
 * passed through the compress engine when one is set, and reported as a LocalMedia whose real path
 * is the copy and whose compress path is the compressed file. Leaving without a picture reports
 * onCancel. Usage: create(activity).openGallery(type).setCompressEngine(e).forResult(callback).
 */
public class ImageSelector {

    /**
     * mode only decides, in buildIntent, between the gallery chooser that also offers the camera
     * and a bare capture intent.
     */
    public static final int MODE_GALLERY = 0;
    public static final int MODE_CAMERA = 1;
    private static final String TAG = "ImageSelector";

    /** Compresses the picked pictures; the callback gets each input path and its output path. */
    public interface CompressEngine {
        void onStartCompress(Context context, ArrayList<Uri> source, CompressResultCallback callback);
    }

    private final FragmentActivity activity;
    private int mode = MODE_GALLERY;
    private ImageLoaderEngine imageEngine;
    private CompressEngine compressEngine;

    private ImageSelector(FragmentActivity activity) {
        this.activity = activity;
    }

    public static ImageSelector create(FragmentActivity activity) {
        return new ImageSelector(activity);
    }

    /** The image type for openGallery/openCamera (PictureSelector's SelectMimeType.ofImage()). */
    public static int ofImage() {
        return 1;
    }

    /** mimeType is accepted for the image type only. */
    public ImageSelector openGallery(int mimeType) {
        mode = MODE_GALLERY;
        return this;
    }

    public ImageSelector openCamera(int mimeType) {
        mode = MODE_CAMERA;
        return this;
    }

    public ImageSelector setImageEngine(ImageLoaderEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public ImageLoaderEngine getImageEngine() {
        return imageEngine;
    }

    public ImageSelector setCompressEngine(CompressEngine engine) {
        this.compressEngine = engine;
        return this;
    }

    public void forResult(PickResultCallback<LocalMedia> callback) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Once state is saved, commitNow would throw, and a fragment already under TAG means a
        // pick is running, so in both cases the call returns without ever invoking the callback.
        if (manager.isStateSaved() || manager.findFragmentByTag(TAG) != null) return;
        PickFragment fragment = new PickFragment();
        fragment.selector = this;
        fragment.callback = callback;
        // commitNow adds the fragment at once, so its onCreate registers the launcher and, if the
        // activity is started, onStart launches the picker.
        manager.beginTransaction().add(fragment, TAG).commitNow();
    }

    private Intent buildIntent() {
        // Without EXTRA_OUTPUT the capture intent returns only a small thumbnail Bitmap in the
        // "data" extra, which onPicked saves.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (mode == MODE_CAMERA) return capture;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(pick, null);
        // The camera is added as an extra chooser entry only when some app handles capture, so a
        // device without a camera still gets a working gallery chooser.
        if (capture.resolveActivity(activity.getPackageManager()) != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        }
        return chooser;
    }

    /** Headless fragment that starts the picker and receives its result. */
    public static class PickFragment extends Fragment {
        ImageSelector selector;
        PickResultCallback<LocalMedia> callback;
        private ActivityResultLauncher<Intent> launcher;
        /**
         * Stops the picker from being relaunched each time onStart runs again, for example when
         * the host comes back from the picker activity.
         */
        private boolean launched;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The launcher must be registered before the fragment is started, so this happens in
            // onCreate, and results arrive at onPicked.
            launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPicked);
        }

        @Override
        public void onStart() {
            super.onStart();
            if (selector == null || callback == null) {
                // Recreated by the system without its caller: nothing to report to.
                finish();
                return;
            }
            if (!launched) {
                launched = true;
                launcher.launch(selector.buildIntent());
            }
        }

        private void onPicked(ActivityResult result) {
            // A result that arrives after finish has cleared the callback only removes the
            // fragment again.
            if (callback == null) {
                finish();
                return;
            }
            Intent data = result.getData();
            // Backing out, or an app that returns no Intent, is reported as a cancel.
            if (result.getResultCode() != Activity.RESULT_OK || data == null) {
                cancel();
                return;
            }
            Context context = requireContext().getApplicationContext();
            Uri uri = data.getData();
            // A gallery pick carries a content Uri, while the capture intent carries a Bitmap
            // under "data" instead.
            Object thumb = data.getExtras() != null ? data.getExtras().get("data") : null;
            // The application context is taken before the thread starts because the fragment may
            // be detached before it ends.
            new Thread(() -> {
                // The Uri wins over a thumbnail, and having neither, or a failed write, gives
                // null, which leads to onCancel.
                File file = uri != null ? copy(context, uri) : thumb instanceof Bitmap ? save(context, (Bitmap) thumb) : null;
                // Going back to the main thread keeps the fragment transaction and the caller's
                // callback on it.
                mainHandler.post(() -> onFile(context, file));
            }, TAG).start();
        }

        private void onFile(Context context, File file) {
            if (file == null) {
                cancel();
                return;
            }
            String path = file.getAbsolutePath();
            LocalMedia media = new LocalMedia(path, path, "image/jpeg");
            ArrayList<LocalMedia> list = new ArrayList<>();
            list.add(media);
            // With no compress engine, the uncompressed cache copy is delivered right away.
            if (selector.compressEngine == null) {
                deliver(list);
                return;
            }
            ArrayList<Uri> source = new ArrayList<>();
            source.add(Uri.fromFile(file));
            // The engine receives a file Uri of the copy. A null output path leaves the compress
            // path unset, but the list is still delivered.
            selector.compressEngine.onStartCompress(context, source, (srcPath, compressPath) -> {
                if (compressPath != null) media.setCompressPath(compressPath);
                deliver(list);
            });
        }

        private void deliver(ArrayList<LocalMedia> list) {
            // The callback is read before finish clears it, so any later deliver or cancel finds
            // null and reports nothing.
            PickResultCallback<LocalMedia> cb = callback;
            finish();
            if (cb != null) cb.onResult(list);
        }

        private void cancel() {
            PickResultCallback<LocalMedia> cb = callback;
            finish();
            if (cb != null) cb.onCancel();
        }

        private void finish() {
            callback = null;
            // When state is saved, removal is skipped. The fragment then stays attached, but on a
            // later onStart its null callback triggers finish again.
            if (isAdded() && !getParentFragmentManager().isStateSaved()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        private static File target(Context context) {
            // Files go to cache/picked, named IMG_<current millis>.jpg. An mkdirs failure shows up
            // as an exception in copy or save, which returns null.
            File dir = new File(context.getCacheDir(), "picked");
            if (!dir.exists()) dir.mkdirs();
            return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        }

        private static File copy(Context context, Uri uri) {
            File out = target(context);
            // Any exception while opening the Uri or copying it yields null, which onFile turns
            // into onCancel.
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) return null;
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) os.write(buf, 0, n);
                return out;
            } catch (Exception e) {
                return null;
            }
        }

        private static File save(Context context, Bitmap bitmap) {
            File out = target(context);
            try (OutputStream os = new FileOutputStream(out)) {
                // Quality 90 re-encodes the thumbnail as JPEG, matching the .jpg name that target
                // gave it.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                return out;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
