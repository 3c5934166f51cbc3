/*
 * Builds volume frames under lead byte 2 and parses replies whose length picks the format: three
 * bytes carry a 16-bit volume, and any other length an 8-bit one at byte 1.
 */
package devicestate;

public class VolumeCommands {
    public int volume;
    public boolean extended = false;

    public static byte[] queryVolume() {
        return new byte[]{2, (byte) 254};
    }

    /**
     * Keeps only the low 16 bits: 300 becomes bytes 2, 1, 44.
     */
    public static byte[] setVolume16(int value) {
        return new byte[]{2, (byte) ((65280 & value) >> 8), (byte) (255 & value)};
    }

    public static VolumeCommands parse(byte[] data) {
        VolumeCommands instance = new VolumeCommands();
        if (data.length == 3) {
            instance.extended = true;
            // high byte followed by low byte, as written by setVolume16
            instance.volume = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
        } else {
            instance.extended = false;
            instance.volume = data[1] & 0xFF;
        }
        return instance;
    }
}
