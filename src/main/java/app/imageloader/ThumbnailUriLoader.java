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

import decoder.VideoDecoder;

public class ThumbnailUriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public ThumbnailUriLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        // Used only when the size is valid and the frame option is -1. Otherwise null is returned.
        if (MediaStoreUtils.isValidDimensions(width, height) && isFrameUnset(options)) {
            return new LoadData<>(new LocalUriFetcher(model), ThumbnailStreamOpener.openOriginal(context, model));
        }
        return null;
    }

    @Override
    public boolean handles(Uri model) {
        // Only MediaStore video URIs are accepted. Other URIs never reach buildLoadData.
        return MediaStoreUtils.isMediaStoreVideoUri(model);
    }

    /**
     * A missing option yields false: the null check must come first, because comparing a null Long
     * with -1 would throw on unboxing.
     */
    public final boolean isFrameUnset(Options options) {
        Long frame = options.get(VideoDecoder.FRAME_OPTION);
        return frame != null && frame == -1;
    }

    public static class ThumbnailUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public ThumbnailUriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ThumbnailUriLoader(context);
        }
    }
}
