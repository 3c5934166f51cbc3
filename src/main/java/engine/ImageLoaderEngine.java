package engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading used by ImageSelector for picked pictures: Glide, from a path or uri string.
 */
public class ImageLoaderEngine {

    public static ImageLoaderEngine create() {
        return new ImageLoaderEngine();
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
