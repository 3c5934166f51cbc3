/*
 * Maps server error codes to localized messages: integer constants name the codes, strIdMap ties
 * each one to a string resource, and getCodeString resolves a code through a Context.
 */
package com.dalravik.houshuxia.data.response;

import android.content.Context;

import com.dalravik.houshuxia.R;

import java.util.HashMap;
import java.util.Map;

public class ResponseCode {
    public final static int SUCCESS = 0;

    public final static int USERNAME_HAS_EXISTED = 2002;
    public final static int USER_ERROR = 2003;
    public final static int CODE_TYPE_ERROR = 2004;
    public final static int CODE_EXPIRED = 2008;
    public final static int CODE_ERROR = 2009;
    public final static int USER_ID_HAS_EXISTED = 2034;
    public final static int PASSWORD_ERROR = 2025;
    public final static int OLD_PASSWORD_ERROR=2038;
    public final static int USER_ID_FORMAT_ERROR=2005;

    /**
     * Filled by an instance initializer on an anonymous HashMap subclass, and public, static and
     * mutable. Codes may share a resource, e.g. 2004, 2008 and 2009 all map to Q2.
     */
    public static Map<Integer, Integer> strIdMap = new HashMap<Integer, Integer>() {
        {
            put(USER_ERROR, R.string.P2);
            put(PASSWORD_ERROR, R.string.V1);
            put(CODE_ERROR, R.string.Q2);
            put(CODE_EXPIRED, R.string.Q2);
            put(CODE_TYPE_ERROR, R.string.Q2);
            put(USERNAME_HAS_EXISTED, R.string.N2);
            put(OLD_PASSWORD_ERROR, R.string.R1);
            put(USER_ID_HAS_EXISTED, R.string.N2);
            put(USER_ID_FORMAT_ERROR, R.string.I1);
        }
    };

    /**
     * Codes absent from the map, including SUCCESS (0), return the literal "Error!"; e.g. 2025
     * resolves R.string.V1.
     */
    public static String getCodeString(Context context, int code) {
        if (!strIdMap.containsKey(code)) {
            return "Error!";
        }
        Integer strId = strIdMap.get(code);
        // Guards a key that is present but mapped to null, which the public map allows; without
        // it, unboxing for getString would throw.
        if (strId == null) {
            return "Error!";
        }
        return context.getString(strId);
    }
}
