/*
 * Implements a USB host transport whose state lives in static fields shared by the singleton and
 * its static helpers. connect matches a device from deviceMap by vendor and product id, asks for
 * permission and starts the read thread; the permission receiver then claims an interface, picks
 * endpoints and opens the connection, reporting 666 on success or 444 on failure. The read thread
 * polls bulk reads and posts each chunk to the main thread as a Packet. getInstance must run with
 * a non-null context, and deviceMap must be filled, before connect is called.
 */
package usb;

import util.ByteUtils2;
import util.LogFileWriter;
import util.PrefsUtils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import transport.DeviceTransport;
import device.DeviceInfo2;
import data.Packet;
import protocol.Protocol;
import config.TransportConfig;

import java.util.HashMap;
import java.util.Iterator;

/**
 * @description: 管理USB连接、授权、读写等接口
 */
public class UsbTransport implements DeviceTransport {
    public static final String TAG = "d";


    /**
     * Holds the last callback passed to connect; it receives both state changes and data.
     */
    public static DeviceTransport.TransportCallback callback;
    public static DeviceInfo2 deviceInfo;

    //USB设备管理
    public static UsbManager usbManager;
    /**
     * Set by connect on a match and set again from the permission broadcast's device extra.
     */
    public static UsbDevice usbDevice;

    //设备的一些参数
    public static UsbInterface usbInterface;
    /**
     * Both endpoints are cleared at the start of each connect and filled by findEndpoints.
     */
    public static UsbEndpoint readEndpoint;
    public static UsbEndpoint writeEndpoint;
    /**
     * Replaced only after a new interface claim succeeds, and the previous connection is closed
     * then.
     */
    public static UsbDeviceConnection connection;



    //查询到的USB设备列表
    public static HashMap deviceMap;


    /**
     * The last non-null context passed to getInstance; log does nothing while this is null.
     */
    public static Context context;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile UsbTransport instance;


    /**
     * 单例
     */
    public static UsbTransport getInstance(Context context, TransportConfig transportConfig) {
        // usbManager is fetched only when the instance is first created, from that call's context.
        if (null == instance) {
            synchronized (UsbTransport.class) {
                if (null == instance) {
                    instance = new UsbTransport();
                    usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                }
            }
        }
        // The stored context is replaced on every call that passes a non-null one, even after
        // creation.
        if (context != null) {
            UsbTransport.context = context;
        }

        return instance;
    }


    @Override
    public void connect(DeviceInfo2 deviceInfo, TransportCallback callback) {
        UsbTransport.callback = callback;

        UsbTransport.deviceInfo = deviceInfo;

        // Clearing here means findEndpoints reports only endpoints of the new interface, and
        // receiveData returns false until a fresh connection is ready.
        readEndpoint = null;
        writeEndpoint = null;
        // An empty device list fails at once with state 444.
        if (deviceMap.isEmpty()) {
            if (UsbTransport.callback != null) {
                UsbTransport.callback.onConnectionStateChanged(deviceInfo, 444, Protocol.PROTOCOL_USB);
            }
            return;
        }

        Iterator iterator = deviceMap.values().iterator();
        while (iterator.hasNext()) {
            UsbDevice usbDevice = (UsbDevice) iterator.next();
            // Ids are compared as decimal strings, so DeviceInfo2 must hold for example vendor
            // 1155 as "1155", not in hex.
            if (deviceInfo.getProductId().equals(usbDevice.getProductId() + "")
                    && deviceInfo.getVendorId().equals(usbDevice.getVendorId() + "")
            ) {
                UsbTransport.usbDevice = usbDevice;

                // Permission is answered asynchronously through permissionReceiver, which finishes
                // the connection.
                requestPermission(usbDevice);

                // A Thread can be started only once, so later connects reuse the already running
                // reader.
                if (readThread.getState() == Thread.State.NEW) {
                    readThread.start();
                }

                // Only the first matching device is used.
                return;
            }
        }

        // No device matched the ids, so 444 is reported.
        if (UsbTransport.callback != null) {
            UsbTransport.callback.onConnectionStateChanged(deviceInfo, 444, Protocol.PROTOCOL_USB);
        }
    }


    @Override
    public void disconnect(DeviceInfo2 deviceInfo) {

    }

    /**
     * Writes to Logcat, then to a file chosen by preferences: an empty name (the default) writes
     * no file, "BESOTA.txt" uses the default writer, any other name uses writeLog.
     */
    public void log(String tag, String txt) {
        if (context == null) {
            return;
        }

        Log.i(tag, "LOG:" + txt);

        String fileName = (String) PrefsUtils.get(context, "BES_SAVE_LOG_NAME", "");

        boolean isSave = (Boolean) PrefsUtils.get(context, "BES_SAVE_LOG", true);
        if (isSave) {
            if (fileName.equals("BESOTA.txt")) {
                LogFileWriter.writeDefaultLog(tag, txt, fileName);
            } else {
                if (fileName.length() > 0) {
                    LogFileWriter.writeLog(tag, txt, fileName);
                }
            }
        }
    }


    /**
     * 接收缓存
     */
    public byte[] receiveBuffer = new byte[0];

    /**
     * Blocks up to 1000 ms for at most 4096 bytes and copies exactly the bytes read into a new
     * receiveBuffer; a read of 12 bytes yields a 12-byte buffer, while a timeout, error or zero
     * length returns false.
     */
    public final boolean receiveData() {
        if (connection == null || readEndpoint == null) {
            return false;
        }
        byte[] readBuffer = new byte[4096];

        int readLength = connection.bulkTransfer(readEndpoint, readBuffer, readBuffer.length, 1000);
        if (readLength > 0) {
            // A fresh array each time keeps the reference taken by the read thread unchanged by
            // later reads.
            receiveBuffer = new byte[readLength];
            System.arraycopy(readBuffer, 0, receiveBuffer, 0, receiveBuffer.length);

            Log.i(TAG, "didReceiveData00: -------" +ByteUtils2.bytesToString(receiveBuffer));

            return true;
        }
        return false;
    }

    /**
     * 读数据线程
     */
    public Thread readThread = new Thread(new Runnable() {

        // Accumulator for incoming bytes; because it is reset after every post, each delivery
        // carries exactly one read's bytes.
        byte[] reveiveData = new byte[0];

        @Override
        public void run() {
            // Polls forever; with an open connection each pass waits at most the 1000 ms read
            // timeout.
            while (true) {
                if (receiveData()) {
                    final byte[] curReceiveData = receiveBuffer;
                    log(TAG, "curReceiveData: -------" + curReceiveData.length);
                    log(TAG, "curReceiveData: -------" + ByteUtils2.bytesToString(curReceiveData));


                    reveiveData = ByteUtils2.concat(reveiveData,curReceiveData);

                    Log.i(TAG, "reveiveData: -------"+ reveiveData.length);
                    Log.i(TAG, "reveiveData: -------" +ByteUtils2.bytesToString(reveiveData));

                    // Posting to the main looper makes callback.onDataReceived run on the main
                    // thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Snapshot taken before the reset so the posted runnable keeps this chunk.
                    final byte[] sendData = reveiveData;
                    reveiveData = new byte[0];
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliverData(sendData);
                        }
                    });
                }
            }
        }
    });

    /**
     * 申请权限广播
     */
    public final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        // The filter also carries attach and detach actions, but only the permission action is
        // handled here.
        public void onReceive(Context context, Intent intent) {
            String pendingPermission = "com.android.usb.USB_PERMISSION";
            if (pendingPermission.equals(intent.getAction())) {
                synchronized (this) {

                    // Unregistered on the first permission result, pairing each registration in
                    // requestPermission with one answer.
                    UsbTransport.context.unregisterReceiver(permissionReceiver);

                    // The device from the intent replaces the one chosen in connect.
                    UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    boolean hasPermission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    if (hasPermission) {
                        log(TAG, "BroadcastReceiver: -----------同意权限");
                        UsbTransport.usbDevice = usbDevice;
                        boolean hasInterface = findInterface();
                        // The && chain runs each step only after the previous one succeeded, since
                        // findEndpoints reads usbInterface and openConnection claims it.
                        boolean hasEndpoint = hasInterface && findEndpoints();
                        boolean hasConnection = hasEndpoint && openConnection();

                        log(TAG, "getInterface: -----------" + hasInterface);
                        log(TAG, "getPoint: -----------" + hasEndpoint);
                        log(TAG, "openDevice: -----------" + hasConnection);

                        // All three steps must succeed for state 666; any failure or a denied
                        // permission reports 444.
                        if (hasInterface && hasEndpoint && hasConnection) {
                            //连接成功
                            callback.onConnectionStateChanged(deviceInfo, 666, Protocol.PROTOCOL_USB);
                        } else {
                            //连接失败
                            callback.onConnectionStateChanged(deviceInfo, 444, Protocol.PROTOCOL_USB);
                        }
                    } else {
                        //连接失败
                        callback.onConnectionStateChanged(deviceInfo, 444, Protocol.PROTOCOL_USB);

                    }
                }
            }
        }
    };

    /**
     * 申请权限
     */
    public final void requestPermission(UsbDevice usbDevice) {
        String permissionBroadCast = "com.android.usb.USB_PERMISSION";
        // The action string matches the one permissionReceiver checks, so the system's answer
        // reaches that receiver.
        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(permissionBroadCast), 0);
        IntentFilter filter = new IntentFilter(permissionBroadCast);
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        // Registered anew on each request and removed in onReceive.
        context.registerReceiver(permissionReceiver, filter);
        usbManager.requestPermission(usbDevice, mPermissionIntent);
    }

    /**
     * 找USB设备接口
     */
    public static boolean findInterface() {
        if (usbDevice != null) {
            for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
                UsbInterface findedInterface = usbDevice.getInterface(i);
                final int ENDPOINT_NUMBER = 4;
                for (int j = 0; j < findedInterface.getEndpointCount(); j++) {
                    UsbEndpoint endpoint = findedInterface.getEndpoint(j);
                    if (endpoint != null && endpoint.getEndpointNumber() == ENDPOINT_NUMBER) {
                        //找到了读写的接口
                        usbInterface = findedInterface;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取USB设备的读写端口
     */
    public static boolean findEndpoints() {
        // Requires usbInterface to be set; with several endpoints of one direction, the last one
        // in the loop is kept.
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint usbEndpoint = usbInterface.getEndpoint(i);
            if (usbEndpoint != null) {
                if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    //读取数据的端口
                    readEndpoint = usbEndpoint;
                } else if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    //写入数据的端口
                    writeEndpoint = usbEndpoint;
                }
            }
        }
        // Succeeds only when both an IN and an OUT endpoint were found.
        return readEndpoint != null && writeEndpoint != null;
    }

    /**
     * 打开USB连接
     */
    public static boolean openConnection() {
        if (usbDevice == null) {
            return false;
        }
        UsbDeviceConnection usbDeviceConnection = usbManager.openDevice(usbDevice);
        if (usbDeviceConnection == null) {
            return false;
        }
        // force set to true lets Android detach a kernel driver holding the interface.
        boolean hasClaim = usbDeviceConnection.claimInterface(usbInterface, true);
        if (hasClaim) {
            // The old connection is closed only after the new claim succeeds, so a failed attempt
            // leaves it in place.
            if (connection != null) {
                connection.close();
            }
            connection = usbDeviceConnection;
            return true;
        }
        // A connection whose claim failed is closed and not kept.
        usbDeviceConnection.close();
        return false;
    }

    // 推送数据接口
    public final void deliverData(byte[] accumulatedBuffer) {

        // Wraps the bytes in a Packet marked as received; with no callback the data is dropped.
        Packet packet = new Packet();
        packet.setReceived(true);
        packet.setData(accumulatedBuffer);

        if (callback != null) {
            callback.onDataReceived(packet);
        }

    }

    /**
     * 写入数据
     */
    public boolean write(byte[] data) {
        // Uses a 100 ms timeout and needs an open connection and write endpoint from a successful
        // connect.
        final int STITCHING_LENGTH = 100;
        int length = connection.bulkTransfer(writeEndpoint, data, data.length, STITCHING_LENGTH);
        log(TAG, "USB Write: --------" + length);
        log(TAG, "write length: --------" + data.length);
        // Any positive count gives true; the count is not compared with data.length.
        return length > 0;
    }

    public boolean writeWithoutResponse(byte[] data) {
        final int TIME_OUT = 1000;
        // Same bulk write as write, but waits up to 1000 ms.
        int ncountWrite = connection.bulkTransfer(writeEndpoint, data, data.length, TIME_OUT);
        log(TAG, "USB writeWithoutResponse ncountWrite: --------" + ncountWrite);

        log(TAG, "USB writeWithoutResponse length: --------" + data.length);
        return ncountWrite > 0;
    }


}
