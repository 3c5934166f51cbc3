// Stand-in for the JieLi RCSP Bluetooth SDK (not served): a file to send to a device storage.
package com.jieli.bluetooth.bean.file.op;

import android.bluetooth.BluetoothDevice;

import com.jieli.filebrowse.bean.SDCardBean;

import java.io.File;

public class CreateFileParam {
    private final BluetoothDevice device;
    private final File file;
    private final SDCardBean storage;
    private int maxRenameNum;
    private boolean otherEncode;

    public CreateFileParam(BluetoothDevice device, File file, SDCardBean storage) {
        this.device = device;
        this.file = file;
        this.storage = storage;
    }

    public BluetoothDevice getDevice() { return device; }

    public File getFile() { return file; }

    public SDCardBean getStorage() { return storage; }

    public int getMaxRenameNum() { return maxRenameNum; }

    public CreateFileParam setMaxRenameNum(int maxRenameNum) { this.maxRenameNum = maxRenameNum; return this; }

    public boolean isOtherEncode() { return otherEncode; }

    public CreateFileParam setOtherEncode(boolean otherEncode) { this.otherEncode = otherEncode; return this; }
}
