/*
 * Builds lead-byte-4 query and set frames and parses a reply's byte 1 as an unsigned state from 0
 * to 255.
 */
package devicestate;

public class StateReport {
    public int state;

    public static StateReport parse(byte[] data) {
        StateReport instance = new StateReport();
        instance.state = data[1] & 0xFF;
        return instance;
    }

    /**
     * Sends 255 in place of a state to ask for it; setState sends 1 or 0.
     */
    public static byte[] queryState() {
        return new byte[]{4, (byte) 255};
    }

    public static byte[] setState(boolean state) {
        return new byte[]{4, (byte) (state ? 1 : 0)};
    }
}
