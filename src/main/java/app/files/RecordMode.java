package app.files;

/** Microphone source of the recording service: plain mic or voice-communication (SCO) input. */
public enum RecordMode {
    MIC,
    VOICE_COMMUNICATION
}
