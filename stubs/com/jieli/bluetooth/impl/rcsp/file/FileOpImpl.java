// Stand-in for the JieLi RCSP Bluetooth SDK (not served): big-file transfer to the simulated device's storage; progress follows the file's size.
package com.jieli.bluetooth.impl.rcsp.file;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.file.op.CreateFileParam;
import com.jieli.bluetooth.constant.ErrorCode;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnTaskStateListener;
import com.jieli.filebrowse.bean.SDCardBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileOpImpl {
    /** Simulated link throughput: bytes per 50 ms tick. */
    private static final int BYTES_PER_TICK = 8 * 1024;

    private final RCSPController rcspOp;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable running;
    private OnTaskStateListener runningListener;

    public FileOpImpl(RCSPController rcspOp) {
        this.rcspOp = rcspOp;
    }

    /** The simulated pair has one flash storage, online while connected. */
    public static List<SDCardBean> storages(boolean online) {
        List<SDCardBean> list = new ArrayList<>();
        list.add(new SDCardBean(0, SDCardBean.FLASH, "FLASH", online, 0));
        return list;
    }

    public List<SDCardBean> getOnlineStorage() {
        BluetoothDevice dev = rcspOp.getUsingDevice();
        return rcspOp.isDeviceConnected(dev) ? storages(true) : new ArrayList<>();
    }

    public void createBigFile(CreateFileParam param, final OnTaskStateListener listener) {
        if (running != null) {
            handler.post(() -> listener.onError(ErrorCode.SUB_ERR_OP_FAILED, "A transfer is already running"));
            return;
        }
        if (param == null || !rcspOp.isDeviceConnected(param.getDevice())) {
            handler.post(() -> listener.onError(ErrorCode.SUB_ERR_DEVICE_NOT_CONNECTED, ErrorCode.code2Msg(ErrorCode.SUB_ERR_DEVICE_NOT_CONNECTED)));
            return;
        }
        File file = param.getFile();
        if (file == null || !file.isFile()) {
            handler.post(() -> listener.onError(ErrorCode.SUB_ERR_FILE_NOT_FOUND, ErrorCode.code2Msg(ErrorCode.SUB_ERR_FILE_NOT_FOUND)));
            return;
        }
        if (param.getStorage() == null || !param.getStorage().isOnline()) {
            handler.post(() -> listener.onError(ErrorCode.SUB_ERR_PARAMETER, "Storage is offline"));
            return;
        }
        final long total = Math.max(1, file.length());
        final long[] sent = {0};
        runningListener = listener;
        handler.post(listener::onStart);
        running = new Runnable() {
            @Override
            public void run() {
                if (!rcspOp.isDeviceConnected(param.getDevice())) {
                    running = null;
                    listener.onError(ErrorCode.SUB_ERR_DEVICE_NOT_CONNECTED, ErrorCode.code2Msg(ErrorCode.SUB_ERR_DEVICE_NOT_CONNECTED));
                    return;
                }
                sent[0] = Math.min(total, sent[0] + BYTES_PER_TICK);
                listener.onProgress((int) (sent[0] * 100 / total));
                if (sent[0] >= total) {
                    running = null;
                    runningListener = null;
                    listener.onStop();
                } else {
                    handler.postDelayed(this, 50);
                }
            }
        };
        handler.postDelayed(running, 50);
    }

    public void cancelBigFileTransfer(BluetoothDevice device, int reason, OnRcspActionCallback<Boolean> callback) {
        if (running == null) {
            if (callback != null) handler.post(() -> callback.onError(device, new BaseError(ErrorCode.SUB_ERR_OP_FAILED, "No transfer running")));
            return;
        }
        handler.removeCallbacks(running);
        running = null;
        final OnTaskStateListener l = runningListener;
        runningListener = null;
        if (l != null) handler.post(() -> l.onCancel(reason));
        if (callback != null) handler.post(() -> callback.onSuccess(device, Boolean.TRUE));
    }
}
