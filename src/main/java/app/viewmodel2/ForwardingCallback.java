/*
 * Holds a fixed RecordViewModel reference while serving as a VoiceControl.Token.
 */
package app.viewmodel2;

import app.ai.VoiceControl;

/**
 * 回调转发处理
 */
public final class ForwardingCallback implements VoiceControl.Token {
    public final RecordViewModel viewModel;

    public ForwardingCallback(RecordViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
