/*
 * Declares the contract for a voice controller: choosing a source or item, preparing, starting,
 * stopping, pausing and resuming, result and state listeners, and queries for state and duration.
 */
package app.ai;

import java.util.List;

public interface VoiceControl {
    String getName();

    /**
     * Token has no members; it only types the argument of setItem.
     */
    interface Token {
    }

    interface ResultCallback {
        void onResult(Object result);
    }

    interface StateListener {
        void onReady();

        void onDone();
    }

    void setItem(VoiceControl.Token source);

    void prepare();

    void addListener(ResultCallback listener);

    void removeListener(ResultCallback listener);

    void start();

    void stop();

    void pause();

    void resume();

    void setFirstListener(ResultCallback cb);

    void setSecondListener(ResultCallback cb);

    List getItems();

    void reset();

    void setSource(String source);

    String getSource();

    void setStateListener(StateListener listener);

    boolean isPlaying();

    boolean isPaused();

    long getDuration();

    void open();

    void close();

    boolean isActive();
}
