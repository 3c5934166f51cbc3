// Stand-in for StarrySky 2.x (com.lzx.starrysky, not served): repeat mode values.
package com.lzx.starrysky.utils;

public final class RepeatMode {
    private RepeatMode() {}

    public static final int REPEAT_MODE_NONE = 100;
    public static final int REPEAT_MODE_ONE = 200;
    public static final int REPEAT_MODE_SHUFFLE = 300;
    public static final int REPEAT_MODE_REVERSE = 400;
}
