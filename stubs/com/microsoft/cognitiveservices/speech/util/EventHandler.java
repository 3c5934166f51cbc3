// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): an event listener.
package com.microsoft.cognitiveservices.speech.util;

public interface EventHandler<T> {
    void onEvent(Object sender, T e);
}
