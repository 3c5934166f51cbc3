/*
 * Abstract ReplacementSpan base that adds nothing to the Android class.
 */
package markdown.image;

import android.text.style.ReplacementSpan;

public abstract class ImageReplacementSpan extends ReplacementSpan {
    public ImageReplacementSpan() {
        super();
    }
}
