// Stand-in for Tencent VasDolly's channel reader (not served): reads the channel from manifest meta-data, else null.
package com.tencent.vasdolly.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

public class ChannelReaderUtil {
    /** Returns the build channel; here taken from the manifest meta-data "CHANNEL" (or "UMENG_CHANNEL"), or null. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            Bundle md = info.metaData;
            if (md == null) return null;
            Object v = md.get("CHANNEL");
            if (v == null) v = md.get("UMENG_CHANNEL");
            return v == null ? null : String.valueOf(v);
        } catch (Exception e) {
            return null;
        }
    }
}
