// Stand-in for StarrySky 2.x (com.lzx.starrysky, not served): entry point; with() gives the one player control.
package com.lzx.starrysky;

import android.content.Context;

import com.lzx.starrysky.control.PlayerControl;
import com.lzx.starrysky.control.MediaPlayerControl;

public class StarrySky {
    private static volatile MediaPlayerControl control;
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return appContext;
    }

    public static PlayerControl with() {
        if (control == null) {
            synchronized (StarrySky.class) {
                if (control == null) control = new MediaPlayerControl();
            }
        }
        return control;
    }
}
