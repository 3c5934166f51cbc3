/*
 * Defines a text-to-speech playback contract: text or a Uri is played in a language, can be
 * stopped, and is reported through lifecycle listener events and a generic result callback.
 */
package app.ai;

import android.net.Uri;

public interface TtsPlayer {

    void setListener(TtsListener listener);
    void setCallback(ResultCallback callback);
    void play(String text, String language);
    void playUri(Uri uri, String language);
    void stop();

    interface TtsListener {
        void onResult(String result);
        void onStart();
        void onProgress(int progress);
        void onSuccess();
    }

    interface ResultCallback {
        void onValue(Object value);
    }
}
