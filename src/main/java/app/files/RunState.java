package app.files;

/** Running state of a speech/LLM model, carried by StateInfo. */
public enum RunState {
    RUNNING,
    STOPPED,
    /** Call-record session: not started yet, being started, or its start failed. */
    IDLE,
    STARTING,
    START_FAILED
}
