package markdown.image;

import cj.o_2;

/**
 * Built once when the class loads, and all users share these same key objects.
 */
public abstract class ImageKeys {
    public static final o_2 destinationKey;
    public static final o_2 replacementTextIsLinkKey;
    public static final o_2 sizeKey;

    static {
        destinationKey = o_2.b("image-destination");
        sizeKey = o_2.b("image-size");
        replacementTextIsLinkKey = o_2.b("image-replacement-text-is-link");
    }
}
