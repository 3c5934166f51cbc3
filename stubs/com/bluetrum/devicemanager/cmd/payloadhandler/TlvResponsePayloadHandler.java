// Stand-in for the Bluetrum DeviceManager SDK (not served): parses a TLV response payload [type, length, value...]* into type -> first value byte.
package com.bluetrum.devicemanager.cmd.payloadhandler;

import java.util.LinkedHashMap;
import java.util.Map;

public class TlvResponsePayloadHandler {
    public static Map<Integer, Integer> parse(byte[] payload) {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        if (payload == null) return map;
        int i = 0;
        while (i + 1 < payload.length) {
            int type = payload[i] & 0xFF, len = payload[i + 1] & 0xFF;
            map.put(type, len > 0 && i + 2 < payload.length ? payload[i + 2] & 0xFF : 0);
            i += 2 + len;
        }
        return map;
    }
}
