/*
 * Bridges the app's EQ screens and an RCSP headset: outgoing calls turn band gains into a device
 * EQ command, and incoming EQ reports become CommonEqInfo for the single registered callback. All
 * database work is posted to one HandlerThread, so reads and writes run off the caller's thread in
 * posting order. The constructor's openDatabase post is queued first, so later tasks find the
 * database built. resetEq ends this life cycle by unregistering the device callback, queueing the
 * database close and stopping the thread.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.room.Room;

import com.dalravik.houshuxia.database.AppDatabase;
import com.dalravik.houshuxia.database.entity.EqInfoEntity;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.bluetooth.DeviceManager;
import app.model.CommonEqInfo;
import app.model.EqDefaults;
import app.model.EqListener;
import app.util.AppContext;
import app.util.BluetoothUtils;
import app.util.Logger;

/**
 * EQ model of the JieLi (RCSP) headsets. The device reports its EQ through onEqChange (after a
 * query or a change); presets and custom curves are sent with configEqInfo, one gain byte (dB)
 * per band. Custom curves are also kept in the Room database, on one worker thread like the BT
 * model.
 */
public class EqModelImpl implements EqModel {
    private static final String TAG = "EqModelImplJL";

    public final RCSPController rcspController = RCSPController.getInstance();
    /**
     * Single receiver of EQ reports; it is null until setEqCallback, and reports that arrive
     * earlier are only logged.
     */
    public ResultCallback listener;
    /**
     * Assigned on the worker thread by openDatabase and read only from tasks on that same thread.
     */
    public AppDatabase database;
    public final HandlerThread workerThread = new HandlerThread(TAG);
    public final Handler workerHandler;

    public final BTRcspEventCallback eqCallback = new BTRcspEventCallback() {
        @Override
        public void onEqChange(BluetoothDevice device, EqInfo eqInfo) {
            super.onEqChange(device, eqInfo);
            // Each device EQ report, including the answer to saveEq's query, is converted and
            // forwarded here.
            notifyEqInfo(toCommonEqInfo(eqInfo));
        }
    };

    public EqModelImpl() {
        rcspController.addBTRcspEventCallback(eqCallback);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        // Posted before any other task, so openDatabase runs first in the worker queue.
        workerHandler.post(this::openDatabase);
    }

    @Override
    public void setEqCallback(ResultCallback callback) {
        this.listener = callback;
    }

    /** Applies preset mode: the stored custom curve of that mode, else the flat default. */
    @Override
    public void setEqMode(int mode) {
        String deviceTag = DeviceManager.instance().getDeviceTag();
        // Without a valid device tag no stored curve can be looked up, so the flat default curve
        // is sent at once.
        if (!BluetoothUtils.isValid(deviceTag)) {
            setEqPreset(mode, EqDefaults.freqs, EqDefaults.gains);
            return;
        }
        workerHandler.post(() -> {
            EqInfoEntity entity = database.eqInfoDao().getEqInfo(deviceTag, mode);
            // Starts from a copy of the flat gains, so the shared default array is never altered.
            // Stored values overwrite only as many bands as both lists have; for example, a stored
            // list of 6 gains leaves bands 7 to 10 at 0 dB.
            float[] gains = EqDefaults.gains.clone();
            if (entity != null && entity.getGain() != null) {
                for (int i = 0; i < gains.length && i < entity.getGain().size(); i++) {
                    gains[i] = entity.getGain().get(i);
                }
            }
            setEqPreset(mode, EqDefaults.freqs, gains);
        });
    }

    /** Asks the device for its EQ; the answer arrives in onEqChange. */
    @Override
    public void saveEq() {
        BluetoothDevice device = rcspController.getUsingDevice();
        if (device == null) {
            return;
        }
        // onSuccess does nothing here; the EQ data itself comes back through eqCallback.
        rcspController.getEqInfo(device, new OnRcspActionCallback<Boolean>() {
            @Override
            public void onSuccess(BluetoothDevice device, Boolean message) {
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                Logger.e(TAG, "getEqInfo onError " + error);
            }
        });
    }

    /** Stores the custom curve of this mode for the current device; nothing is sent. */
    @Override
    public void setCustomEq(int mode, int[] freqs, float[] gains) {
        String deviceTag = DeviceManager.instance().getDeviceTag();
        if (!BluetoothUtils.isValid(deviceTag)) {
            return;
        }
        // The arrays are read later on the worker thread, so a caller that changes them in between
        // changes what is stored; freqs and gains must not be null.
        workerHandler.post(() -> saveEqInfo(deviceTag, mode, freqs, gains));
    }

    /** Sends mode and gains (rounded to whole dB) to the device in use. */
    @Override
    public void setEqPreset(int mode, int[] freqs, float[] gains) {
        BluetoothDevice device = rcspController.getUsingDevice();
        // With no device in use, or no gains, nothing is sent and no error is reported.
        if (device == null || gains == null) {
            return;
        }
        byte[] value = new byte[gains.length];
        for (int i = 0; i < gains.length; i++) {
            // Math.round rounds half up, so 2.5 becomes 3 and -2.5 becomes -2. The byte cast keeps
            // only the low 8 bits, so gains must stay within -128..127 dB to arrive unchanged.
            value[i] = (byte) Math.round(gains[i]);
        }
        EqInfo eqInfo = new EqInfo(mode, value, freqs);
        rcspController.configEqInfo(device, eqInfo, new OnRcspActionCallback<Boolean>() {
            @Override
            public void onSuccess(BluetoothDevice device, Boolean message) {
                Logger.d(TAG, "configEqInfo onSuccess " + eqInfo);
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                Logger.e(TAG, "configEqInfo onError " + error);
            }
        });
    }

    @Override
    public void setEqListener(EqListener preset) {
        // Sends the preset's own gains with the shared ten bands, so EQ_6 sends its built-in flat
        // gains.
        setEqPreset(preset.getMode(), EqDefaults.freqs, preset.getGains());
    }

    @Override
    public void resetEq() {
        rcspController.removeBTRcspEventCallback(eqCallback);
        // The close is queued before quitSafely, which still runs messages already due, so pending
        // saves and the close finish before the thread ends.
        workerHandler.post(() -> {
            if (database != null) {
                database.close();
            }
        });
        workerThread.quitSafely();
    }

    public static CommonEqInfo toCommonEqInfo(EqInfo eqInfo) {
        CommonEqInfo info = new CommonEqInfo();
        if (eqInfo == null) {
            return info;
        }
        info.setMode(eqInfo.getMode());
        info.setPreset(EqListener.fromValue(eqInfo.getMode()));
        int[] freqs = eqInfo.getFreqs();
        // An empty or missing frequency list from the device falls back to the ten default bands.
        info.setFreqs(freqs != null && freqs.length > 0 ? freqs : EqDefaults.freqs);
        byte[] value = eqInfo.getValue();
        // Gains always have ten entries: missing device values stay 0, extra ones are dropped, and
        // signed bytes convert directly, so byte -3 becomes -3.0 dB.
        float[] gains = new float[EqDefaults.freqs.length];
        for (int i = 0; value != null && i < gains.length && i < value.length; i++) {
            gains[i] = value[i];
        }
        info.setGains(gains);
        return info;
    }

    private void openDatabase() {
        database = Room.databaseBuilder(AppContext.getContext(), AppDatabase.class, "app_database")
                .build();
    }

    private void saveEqInfo(String deviceTag, int mode, int[] freqs, float[] gains) {
        EqInfoEntity entity = new EqInfoEntity();
        entity.setDeviceTag(deviceTag);
        entity.setCustomIndex(mode);
        entity.setName(String.valueOf(mode));
        // The mode serves as both the custom index and the name of the stored row, so mode 6 is
        // saved as index 6 named "6".
        entity.setFreq(Arrays.stream(freqs).boxed().collect(Collectors.toList()));
        List<Float> list = new ArrayList<>();
        for (float gain : gains) {
            list.add(gain);
        }
        entity.setGain(list);
        database.eqInfoDao().addEqInfo(entity);
    }

    private void notifyEqInfo(CommonEqInfo info) {
        Logger.d(TAG, "EqInfo == " + info);
        if (listener != null) {
            listener.onResult(info);
        }
    }
}
