/*
 * Lets Glide load java.net.URL models by wrapping each URL in a GlideUrl and handing it to
 * whatever GlideUrl-to-InputStream loading is registered. The factory asks the
 * MultiModelLoaderFactory for that loader at build time, and the wrapper forwards width, height
 * and options unchanged.
 */
package app.imageloader;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class UrlWrapperLoader implements ModelLoader<URL, InputStream> {
    public final ModelLoader<GlideUrl, InputStream> wrapped;

    public UrlWrapperLoader(ModelLoader<GlideUrl, InputStream> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(URL url, int width, int height, Options options) {
        // A new GlideUrl is made on each call; the delegate decides whether it returns data or
        // null.
        return wrapped.buildLoadData(new GlideUrl(url), width, height, options);
    }

    @Override
    public boolean handles(URL url) {
        // Claims every URL without consulting the delegate's handles.
        return true;
    }

    public static class UrlWrapperLoaderFactory implements ModelLoaderFactory<URL, InputStream> {
        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The delegate is whatever the registry resolves for GlideUrl to InputStream at build
            // time, possibly several loaders combined.
            return new UrlWrapperLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Nothing is held, so there is nothing to release.
        }
    }

}
