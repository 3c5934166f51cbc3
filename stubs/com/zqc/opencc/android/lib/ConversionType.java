// Stand-in for opencc-android (com.zqc.opencc, native, not served): the conversion directions.
package com.zqc.opencc.android.lib;

public enum ConversionType {
    /** Simplified to traditional. */
    S2T,
    /** Simplified to traditional as written in Taiwan. */
    S2TW,
    /** Traditional to simplified. */
    T2S,
    /** Traditional to Taiwan forms. */
    T2TW,
    /** Taiwan traditional to simplified. */
    TW2S,
    /** Taiwan forms to traditional. */
    TW2T
}
