// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): an event: listeners added and removed, fired by the recogniser/synthesizer.
package com.microsoft.cognitiveservices.speech.util;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventHandlerImpl<T> {
    private final CopyOnWriteArrayList<EventHandler<T>> handlers = new CopyOnWriteArrayList<>();

    public void addEventListener(EventHandler<T> handler) {
        if (handler != null) handlers.add(handler);
    }

    public void removeEventListener(EventHandler<T> handler) {
        handlers.remove(handler);
    }

    public boolean isUpdateNotificationOnConnectedFired() {
        return !handlers.isEmpty();
    }

    public void fireEvent(Object sender, T e) {
        for (EventHandler<T> h : handlers) h.onEvent(sender, e);
    }
}
