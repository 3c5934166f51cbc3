// Stand-in for the JieLi RCSP Bluetooth SDK (not served): big-file transfer to the simulated device's storage; the file's bytes are read block by block, progress follows the bytes sent, the device keeps the file.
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's big-file transfer, which sends the file to the connected device over Bluetooth,
 * this stub sends nothing. It reads the local file in 8 KiB blocks, one block per 50 ms tick, on
 * the main looper. It reports progress as bytes read over the file length. At end of file it
 * passes the whole byte array to the controller's receiveFile and then calls onStop.
 */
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

    /** The simulated pair has one flash storage (index 7, where the app puts sleep sounds), online while connected. */
    public static List<SDCardBean> storages(boolean online) {
        List<SDCardBean> list = new ArrayList<>();
        list.add(new SDCardBean(7, SDCardBean.FLASH, "FLASH", online, 0));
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
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        final InputStream in;
        try {
            in = new FileInputStream(file);
        } catch (IOException e) {
            handler.post(() -> listener.onError(ErrorCode.SUB_ERR_FILE_NOT_FOUND, e.getMessage()));
            return;
        }
        runningListener = listener;
        handler.post(listener::onStart);
        running = new Runnable() {
            @Override
            public void run() {
                try {
                    if (!rcspOp.isDeviceConnected(param.getDevice())) throw new IOException(ErrorCode.code2Msg(ErrorCode.SUB_ERR_DEVICE_NOT_CONNECTED));
                    byte[] block = new byte[BYTES_PER_TICK];
                    int n = in.read(block);
                    if (n > 0) {
                        received.write(block, 0, n);
                        listener.onProgress((int) (Math.min(total, received.size()) * 100 / total));
                        handler.postDelayed(this, 50);
                        return;
                    }
                    in.close();
                    running = null;
                    runningListener = null;
                    rcspOp.receiveFile(file.getName(), param.getMaxRenameNum(), received.toByteArray());
                    listener.onStop();
                } catch (IOException e) {
                    running = null;
                    runningListener = null;
                    try { in.close(); } catch (IOException ignored) { }
                    listener.onError(rcspOp.isDeviceConnected(param.getDevice()) ? ErrorCode.SUB_ERR_OP_FAILED : ErrorCode.SUB_ERR_DEVICE_NOT_CONNECTED, e.getMessage());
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
