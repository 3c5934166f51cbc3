// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): a stream the app pushes 16 kHz 16-bit mono PCM into; the attached recogniser consumes it.
package com.microsoft.cognitiveservices.speech.audio;

import java.util.function.Consumer;

public class PushAudioInputStream extends AudioInputStream {
    private volatile Consumer<byte[]> sink;
    private volatile Runnable onClose;
    private volatile boolean closed;

    PushAudioInputStream() {
    }

    /** Used by the recognisers: where written audio goes, and what happens at end of stream. */
    public void attach(Consumer<byte[]> sink, Runnable onClose) {
        this.sink = sink;
        this.onClose = onClose;
    }

    public void detach() {
        sink = null;
        onClose = null;
    }

    public void write(byte[] dataBuffer) {
        if (closed || dataBuffer == null) return;
        Consumer<byte[]> s = sink;
        if (s != null) s.accept(dataBuffer.clone());
    }

    @Override
    public void close() {
        if (closed) return;
        closed = true;
        Runnable r = onClose;
        if (r != null) r.run();
    }
}
