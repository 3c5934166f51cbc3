/*
 * Builds the fixed two-byte info query frame, 3 then 1.
 */
package devicestate;

public abstract class InfoCommands {
    public static byte[] queryInfo() {
        return new byte[]{3, 1};
    }
}
