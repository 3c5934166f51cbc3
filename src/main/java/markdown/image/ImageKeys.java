/*
 * Defines three Markwon Prop keys: an image's destination, its size, and whether its replacement
 * text is a link.
 */
package markdown.image;

import io.noties.markwon.Prop;

public abstract class ImageKeys {
    public static final Prop<Object> destinationKey;
    public static final Prop<Object> replacementTextIsLinkKey;
    public static final Prop<Object> sizeKey;

    static {
        destinationKey = Prop.of("image-destination");
        sizeKey = Prop.of("image-size");
        replacementTextIsLinkKey = Prop.of("image-replacement-text-is-link");
    }
}
