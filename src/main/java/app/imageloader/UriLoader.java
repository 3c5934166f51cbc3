/*
 * Serves any MediaStore URI to Glide as an InputStream of its image thumbnail when the requested
 * width and height count as a thumbnail size for MediaStoreUtil. It works like ThumbnailUriLoader
 * but uses the image thumbnail fetcher and ignores the video target-frame option. Other sizes
 * return null so Glide can try other loaders.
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

public class UriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public UriLoader(Context context) {
        // Holding the application context keeps a long-lived loader from pinning the caller's
        // Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        // Since handles accepts every MediaStore URI, this size check is the only per-request
        // filter.
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            // The URI alone is the source key, independent of width and height.
            return new LoadData<>(new ObjectKey(model), ThumbFetcher.buildImageFetcher(context, model));
        }
        return null;
    }

    @Override
    public boolean handles(Uri model) {
        return MediaStoreUtil.isMediaStoreUri(model);
    }

    public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public UriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader(context);
        }

        @Override
        public void teardown() {
            // Nothing is held, so there is nothing to release.
        }
    }
}
