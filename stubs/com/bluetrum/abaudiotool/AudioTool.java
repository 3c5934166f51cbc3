// Stand-in for Bluetrum's AB audio tool (native codec, not served): no native decoders exist here.
package com.bluetrum.abaudiotool;

public final class AudioTool {
    private AudioTool() {}

    /** Frees a native decoder; as none is ever created here, there is nothing to free. */
    public static void destroyDecoder(long handle) {
    }
}
