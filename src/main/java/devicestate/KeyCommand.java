/*
 * Lists key actions with their wire codes, which do not follow declaration order: WORK_MODE is 8
 * but is declared after VOICE_ASSISTANT at 12, and ANC_SWITCH sits apart at 241.
 */
package devicestate;

public enum KeyCommand {
    NONE(0),
    PREVIOUS_SONG(3),
    NEXT_SONG(4),
    PLAY_OR_PAUSE(5),
    ANSWER(6),
    HANG_UP(7),
    CALLBACK(13),
    INCREASE_VOLUME(9),
    DECREASE_VOLUME(10),
    VOICE_ASSISTANT(12),
    WORK_MODE(8),
    ANC_SWITCH(241),
    SLEEP_MODE(14);

    public static final KeyCommand[] valueList = values();
    public final int value;

    private KeyCommand(int value) {
        this.value = value;
    }

    /**
     * Returns a fresh array per call, in declaration order rather than code order.
     */
    public static KeyCommand[] allValues() {
        return new KeyCommand[]{ NONE, PREVIOUS_SONG, NEXT_SONG, PLAY_OR_PAUSE, ANSWER, HANG_UP, CALLBACK, INCREASE_VOLUME, DECREASE_VOLUME, VOICE_ASSISTANT, WORK_MODE, ANC_SWITCH, SLEEP_MODE };
    }

    /**
     * Returns the first constant whose code matches; unmatched codes such as 11 or 255 give NONE.
     */
    public static KeyCommand fromValue(int value) {
        for (KeyCommand command : valueList) {
            if (command.value == value) {
                return command;
            }
        }
        return NONE;
    }

    public int getValue() {
        return value;
    }
}
