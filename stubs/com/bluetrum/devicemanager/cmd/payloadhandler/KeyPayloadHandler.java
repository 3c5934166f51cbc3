// Stand-in for the Bluetrum DeviceManager SDK (not served): parses a key-settings payload [action, function]* into a map.
package com.bluetrum.devicemanager.cmd.payloadhandler;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeyPayloadHandler {
    public static Map<Integer, Integer> parse(byte[] payload) {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        if (payload == null) return map;
        for (int i = 0; i + 1 < payload.length; i += 2) map.put(payload[i] & 0xFF, payload[i + 1] & 0xFF);
        return map;
    }
}
