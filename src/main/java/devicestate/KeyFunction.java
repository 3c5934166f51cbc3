/*
 * Defines compact key-function codes 0–9 and converts between them and KeyCommand by constant
 * name, not by number, because the same name carries different codes in the two enums:
 * PLAY_OR_PAUSE is 7 here and 5 in KeyCommand. Running toCommand and then fromCommand returns
 * every KeyFunction unchanged, while KeyCommand has three constants with no counterpart here.
 */
package devicestate;

public enum KeyFunction {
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

    public static final KeyFunction[] valueList = values();
    public final int value;

    private KeyFunction(int value) {
        this.value = value;
    }

    public static KeyFunction[] allValues() {
        return new KeyFunction[]{ NONE, CALLBACK, VOICE_ASSISTANT, PREVIOUS_SONG, NEXT_SONG, INCREASE_VOLUME, DECREASE_VOLUME, PLAY_OR_PAUSE, WORK_MODE, ANC_SWITCH };
    }

    /**
     * Null, NONE, ANSWER and HANG_UP give NONE, and SLEEP_MODE has no case, so it reaches the
     * trailing return NONE. Example: KeyCommand.INCREASE_VOLUME (code 9) becomes INCREASE_VOLUME
     * (code 5).
     */
    public static KeyFunction fromCommand(KeyCommand command) {
        if (command == null) {
            return NONE;
        }
        switch (command) {
            case NONE:
            case ANSWER:
            case HANG_UP:
                return NONE;
            case CALLBACK:
                return CALLBACK;
            case PREVIOUS_SONG:
                return PREVIOUS_SONG;
            case NEXT_SONG:
                return NEXT_SONG;
            case PLAY_OR_PAUSE:
                return PLAY_OR_PAUSE;
            case INCREASE_VOLUME:
                return INCREASE_VOLUME;
            case DECREASE_VOLUME:
                return DECREASE_VOLUME;
            case VOICE_ASSISTANT:
                return VOICE_ASSISTANT;
            case WORK_MODE:
                return WORK_MODE;
            case ANC_SWITCH:
                return ANC_SWITCH;
        }
        return NONE;
    }

    /**
     * Every constant has a case, and null gives KeyCommand.NONE. Example: WORK_MODE keeps code 8
     * on both sides, but ANC_SWITCH (9) becomes KeyCommand.ANC_SWITCH (241).
     */
    public static KeyCommand toCommand(KeyFunction function) {
        if (function == null) {
            return KeyCommand.NONE;
        }
        switch (function) {
            case NONE:
                return KeyCommand.NONE;
            case CALLBACK:
                return KeyCommand.CALLBACK;
            case PREVIOUS_SONG:
                return KeyCommand.PREVIOUS_SONG;
            case NEXT_SONG:
                return KeyCommand.NEXT_SONG;
            case PLAY_OR_PAUSE:
                return KeyCommand.PLAY_OR_PAUSE;
            case INCREASE_VOLUME:
                return KeyCommand.INCREASE_VOLUME;
            case DECREASE_VOLUME:
                return KeyCommand.DECREASE_VOLUME;
            case VOICE_ASSISTANT:
                return KeyCommand.VOICE_ASSISTANT;
            case WORK_MODE:
                return KeyCommand.WORK_MODE;
            case ANC_SWITCH:
                return KeyCommand.ANC_SWITCH;
        }
        return KeyCommand.NONE;
    }

    /**
     * Scans valueList for a matching code; anything outside 0–9, e.g. 241, yields NONE.
     */
    public static KeyFunction fromValue(int value) {
        for (KeyFunction function : valueList) {
            if (function.value == value) {
                return function;
            }
        }
        return NONE;
    }

    public int getValue() {
        return value;
    }
}
