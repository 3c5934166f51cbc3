package files;

/** Kind of voice-assistant task: open a screen, or a common action identified by its task code. */
public enum VoiceAssistantTaskType {
    JUMP_ACTIVITY,
    COMMON
}
