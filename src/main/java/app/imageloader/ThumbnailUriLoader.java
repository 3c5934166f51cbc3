/*
 * Serves MediaStore video URIs to Glide as InputStreams of their stored thumbnails, but only when
 * the requested size is one MediaStoreUtil treats as a thumbnail size and the request asks for
 * frame -1. handles screens the URI type, buildLoadData then decides per request, and returning
 * null lets Glide fall back to other loaders. The nested factory builds a new loader on each build
 * call from the context it was given.
 */
package app.imageloader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

public class ThumbnailUriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public ThumbnailUriLoader(Context context) {
        // The application context is kept so a loader held by Glide's registry does not keep a
        // shorter-lived context such as an Activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        // Both tests must pass: a request for a specific frame (TARGET_FRAME not -1) or a size
        // outside thumbnail range gets null.
        if (MediaStoreUtil.isThumbnailSize(width, height) && isFrameUnset(options)) {
            // The source key is the URI alone, so the same video at two thumbnail sizes shares one
            // source key.
            return new LoadData<>(new ObjectKey(model), ThumbFetcher.buildVideoFetcher(context, model));
        }
        return null;
    }

    @Override
    public boolean handles(Uri model) {
        return MediaStoreUtil.isMediaStoreVideoUri(model);
    }

    /**
     * True only when TARGET_FRAME is present and equals -1; a null value gives false, and the Long
     * is unboxed for the comparison.
     */
    public final boolean isFrameUnset(Options options) {
        Long frame = options.get(VideoDecoder.TARGET_FRAME);
        return frame != null && frame == -1;
    }

    public static class ThumbnailUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public ThumbnailUriLoaderFactory(Context context) {
            // The context is stored as given; the loader's constructor converts it to the
            // application context.
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ThumbnailUriLoader(context);
        }

        @Override
        public void teardown() {
            // Nothing is held, so there is nothing to release.
        }
    }
}
