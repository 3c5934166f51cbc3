package app.util;

/**
 * Hex and byte helpers for device packets.
 */
public final class HexUtils {

    private HexUtils() {
    }

    /** Two bytes, high first, as an unsigned 16-bit value. */
    public static int bytesToInt(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /** A hex string such as "5A" as int; null, empty or malformed input gives 0. */
    public static int parseHex(String hex) {
        if (hex == null) return 0;
        String s = hex.trim();
        if (s.startsWith("0x") || s.startsWith("0X")) s = s.substring(2);
        if (s.isEmpty()) return 0;
        try {
            return Integer.parseInt(s, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** length bytes of data from offset (fewer when data is shorter). */
    public static byte[] slice(byte[] data, int offset, int length) {
        if (data == null || offset >= data.length || length <= 0) return new byte[0];
        int n = Math.min(length, data.length - offset);
        byte[] out = new byte[n];
        System.arraycopy(data, offset, out, 0, n);
        return out;
    }

    /** Bytes as upper-case hex without separators; null gives "". */
    public static String toHexString(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }
}
