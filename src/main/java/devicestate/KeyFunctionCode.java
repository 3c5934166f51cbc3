/*
 * Holds the same 0–9 function codes as KeyFunction and converts KeyCommand constants into them,
 * and raw bytes into KeyCommand constants. Both conversions go by constant name, so fromByte reads
 * its byte as a function code rather than a KeyCommand code, then returns the KeyCommand of the
 * same name.
 */
package devicestate;

public enum KeyFunctionCode {
    NONE(0),
    CALLBACK(1),
    VOICE_ASSISTANT(2),
    PREVIOUS_SONG(3),
    NEXT_SONG(4),
    INCREASE_VOLUME(5),
    DECREASE_VOLUME(6),
    PLAY_OR_PAUSE(7),
    WORK_MODE(8),
    ANC_SWITCH(9);

    public static final KeyFunctionCode[] valueList = values();
    public final int value;

    private KeyFunctionCode(int value) {
        this.value = value;
    }

    public static KeyFunctionCode[] allValues() {
        return new KeyFunctionCode[]{ NONE, CALLBACK, VOICE_ASSISTANT, PREVIOUS_SONG, NEXT_SONG, INCREASE_VOLUME, DECREASE_VOLUME, PLAY_OR_PAUSE, WORK_MODE, ANC_SWITCH };
    }

    /**
     * Null gives NONE; ANSWER, HANG_UP and SLEEP_MODE have no case and reach the trailing return
     * NONE.
     */
    public static KeyFunctionCode fromCommand(KeyCommand command) {
        if (command == null) {
            return NONE;
        }
        switch (command) {
            case NONE:
                return NONE;
            case CALLBACK:
                return CALLBACK;
            case VOICE_ASSISTANT:
                return VOICE_ASSISTANT;
            case PREVIOUS_SONG:
                return PREVIOUS_SONG;
            case NEXT_SONG:
                return NEXT_SONG;
            case INCREASE_VOLUME:
                return INCREASE_VOLUME;
            case DECREASE_VOLUME:
                return DECREASE_VOLUME;
            case PLAY_OR_PAUSE:
                return PLAY_OR_PAUSE;
            case WORK_MODE:
                return WORK_MODE;
            case ANC_SWITCH:
                return ANC_SWITCH;
        }
        return NONE;
    }

    /**
     * Resolves the byte through fromValue, then switches on that constant. Example: byte 7 gives
     * PLAY_OR_PAUSE, returned as KeyCommand.PLAY_OR_PAUSE, whose own code is 5; byte 9 gives
     * KeyCommand.ANC_SWITCH (241). The byte is widened with its sign, so (byte) 241 arrives as
     * -15, matches nothing and gives KeyCommand.NONE.
     */
    public static KeyCommand fromByte(byte value) {
        switch (fromValue(value)) {
            case NONE:
                return KeyCommand.NONE;
            case CALLBACK:
                return KeyCommand.CALLBACK;
            case VOICE_ASSISTANT:
                return KeyCommand.VOICE_ASSISTANT;
            case PREVIOUS_SONG:
                return KeyCommand.PREVIOUS_SONG;
            case NEXT_SONG:
                return KeyCommand.NEXT_SONG;
            case INCREASE_VOLUME:
                return KeyCommand.INCREASE_VOLUME;
            case DECREASE_VOLUME:
                return KeyCommand.DECREASE_VOLUME;
            case PLAY_OR_PAUSE:
                return KeyCommand.PLAY_OR_PAUSE;
            case WORK_MODE:
                return KeyCommand.WORK_MODE;
            case ANC_SWITCH:
                return KeyCommand.ANC_SWITCH;
        }
        return KeyCommand.NONE;
    }

    /**
     * Unknown codes fall back to NONE.
     */
    public static KeyFunctionCode fromValue(int value) {
        for (KeyFunctionCode code : valueList) {
            if (code.value == value) {
                return code;
            }
        }
        return NONE;
    }

    public int getValue() {
        return value;
    }
}
