// Stand-in for the JieLi RCSP Bluetooth SDK (not served): progress of a file task.
package com.jieli.bluetooth.interfaces.rcsp.callback;

public interface OnTaskStateListener {
    void onStart();

    void onProgress(int progress);

    void onStop();

    void onCancel(int reason);

    void onError(int code, String msg);
}
