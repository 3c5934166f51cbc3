/*
 * Parses byte 1 of a reply as an unsigned level, so a byte of -1 reads as 255; byte 0 is ignored.
 */
package devicestate;

public class LevelReport {
    public int level;

    public static LevelReport parse(byte[] data) {
        LevelReport instance = new LevelReport();
        instance.level = data[1] & 0xFF;
        return instance;
    }
}
