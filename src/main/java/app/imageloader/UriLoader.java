package app.imageloader;

import android.content.Context;
import android.net.Uri;

import options.Options;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import java.io.InputStream;

import fetcher.LocalUriFetcher;

import mediastore.MediaStoreUtils;
import mediastore.ThumbnailStreamOpener;

public class UriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public UriLoader(Context context) {
        // Only the application context is kept, so a loader never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        // For sizes that MediaStoreUtils rejects, null is returned and this loader produces no
        // data, leaving the URI to other loaders.
        if (MediaStoreUtils.isValidDimensions(width, height)) {
            return new LoadData<>(new LocalUriFetcher(model), ThumbnailStreamOpener.openThumb(context, model));
        }
        return null;
    }

    @Override
    public boolean handles(Uri model) {
        return MediaStoreUtils.isMediaStoreUri(model);
    }

    public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public UriLoaderFactory(Context context) {
            // The raw context is stored here. It is narrowed to the application context in each
            // loader's constructor.
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader(context);
        }
    }
}
