package com.selviro.ai.data;

import app.files.RunState;

/** Running state of a model (RUNNING / STOPPED), posted to the view models. */
public class StateInfo {
    private RunState state;

    public StateInfo(RunState state) {
        this.state = state;
    }

    public RunState getState() { return state; }
    public void setState(RunState state) { this.state = state; }

    @Override
    public String toString() {
        return "StateInfo{state=" + state + "}";
    }
}
