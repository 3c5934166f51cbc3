package app.bitmap;

import android.graphics.Bitmap;

/**
 * Lets subclasses decide whether a Bitmap is accepted.
 */
public abstract class BitmapFilter {

    /**
     * Returns true if the given Bitmap at the given index is accepted.
     *
     * @param bitmap the Bitmap to check
     * @param index  the index of the Bitmap
     * @return whether the Bitmap is accepted
     */
    public abstract boolean acceptBitmap(Bitmap bitmap, int index);

    /**
     * Releases what the filter holds.
     */
    public abstract void release();
}
