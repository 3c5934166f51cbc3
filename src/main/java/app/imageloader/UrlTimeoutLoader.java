/*
 * Turns a GlideUrl into an HTTP InputStream fetch with a connection timeout taken from the request
 * options. Each loader first looks the URL up in a ModelCache shared by all loaders from the same
 * factory, so equal URLs reuse one GlideUrl instance. The chosen URL becomes both the cache key
 * and the URL handed to HttpUrlFetcher.
 */
package app.imageloader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class UrlTimeoutLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * A memory option is not part of the disk cache key, so changing the timeout does not split
     * cached results; when a request sets nothing, options.get returns 2500, which HttpUrlFetcher
     * takes as milliseconds.
     */
    public static final Option<Integer> TIMEOUT =
            Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    /**
     * May be null, in which case each request uses its own model without any reuse.
     */
    public final ModelCache<GlideUrl, GlideUrl> cache;

    public UrlTimeoutLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.cache = modelCache;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // Reuse an equal cached url if there is one, otherwise cache this one
        GlideUrl url = cache != null ? cache.get(model, 0, 0) : null;
        // Trace: the first request for URL A misses, stores A under itself and uses A; a later
        // request with an equal A' hits and fetches with the stored A.
        if (url == null) {
            if (cache != null) {
                cache.put(model, 0, 0, model);
            }
            url = model;
        }
        int timeout = options.get(TIMEOUT);
        // The same url object serves as the source key and as the address HttpUrlFetcher opens.
        return new LoadData<>(url, new HttpUrlFetcher(url, timeout));
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Accepts every GlideUrl, so no request is passed on to another loader.
        return true;
    }

    /**
     * Factory for {@link UrlTimeoutLoader}s.
     */
    public static class UrlTimeoutLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * One cache per factory instance, holding up to 500 entries and shared by every loader
         * that this factory builds.
         */
        public final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500L);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UrlTimeoutLoader(cache);
        }

        @Override
        public void teardown() {
            // Nothing is held, so there is nothing to release.
        }
    }
}
