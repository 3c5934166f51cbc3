package app.files;

/** Running state of a speech/LLM model, carried by StateInfo. */
public enum RunState {
    RUNNING,
    STOPPED
}
