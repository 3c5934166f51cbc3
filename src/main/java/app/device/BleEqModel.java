/*
 * Controls the device EQ over BLE. setEqListener encodes a preset as a one-byte level, and
 * eqCallback decodes opcode 2 reports back into a CommonEqInfo for the ResultCallback. setCustomEq
 * stores custom curves in the Room database on a new thread. The switch in setEqListener and
 * toPreset map in opposite directions, so EQ_1, EQ_3, EQ_4 and EQ_5 come back as sent, while every
 * other preset goes out as 0 and is read back as EQ_0. eqCallback is registered in the constructor
 * and removed by resetEq(), after which no EQ report reaches listener.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import androidx.room.Room;

import model.CommandHeader;
import app.model.EqDefaults;
import app.model.CommonEqInfo;
import app.model.EqListener;

import com.dalravik.houshuxia.database.AppDatabase;
import com.dalravik.houshuxia.database.entity.EqInfoEntity;

import app.bluetooth.BleManager;
import app.bluetooth.BleManager.BleCallback;
import app.bluetooth.DeviceManager;

import devicestate.Packet;
import devicestate.ProtocolCommands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.util.AppContext;
import app.util.BluetoothUtils;
import app.util.Logger;

public class BleEqModel implements EqModel {
    /**
     * Single result slot, replaced by setEqCallback; reports are dropped while it is null.
     */
    public ResultCallback listener;
    public BleCallback eqCallback = new BleCallback() {
        @Override
        public void onCommandReceived(final BluetoothDevice device, CommandHeader header, byte[] value) {
            super.onCommandReceived(device, header, value);
            Packet packet = new Packet(value);

            byte[] data = packet.getPayload();

            switch (packet.getOpcode()) {
                case 2: // EQ mode reported by the device
                    // An empty payload is ignored; only the first byte carries the mode, and any
                    // further bytes are unused.
                    if (data.length == 0) return;
                    CommonEqInfo info = new CommonEqInfo();
                    EqListener preset = toPreset(data[0]);
                    info.setMode(preset.getMode());
                    info.setPreset(preset);
                    // Only mode, preset and the default frequency table are filled in; gains keep
                    // whatever CommonEqInfo starts with.
                    info.setFreqs(EqDefaults.freqs);
                    Logger.log("EqModelImplBle", "EqInfo == " + info);
                    notifyEqInfo(info);
                    break;

                case 6:
                    // flag 0: query the EQ state again
                    if (packet.getFlag() == 0) {
                        requestEqSettings2();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public BleEqModel() {
        // 蓝牙芯片回调监听
        BleManager.instance().addCallback(eqCallback);
    }

    @Override
    public void resetEq() {
        // 取消芯片回调监听
        BleManager.instance().removeCallback(eqCallback);
    }

    @Override
    public void setEqMode(int mode) {

    }

    @Override
    public void setEqCallback(ResultCallback callback) {
        this.listener = callback;
    }

    @Override
    public void setEqListener(EqListener preset) {
        // Starts at 0, so presets not listed below, such as EQ_0, are sent as level 0.
        byte level = 0;

        switch (preset) {
            case EQ_1:
                level = 2;
                break;
            case EQ_3:
                level = 3;
                break;
            case EQ_4:
                level = 4;
                break;
            case EQ_5:
                level = 1;
                break;
            default:
                break;
        }
        // Opposite of toPreset: EQ_5 goes out as 1, and a reported byte of 1 comes back as EQ_5.
        BleManager.instance().sendPacket(ProtocolCommands.setLevel(level));
    }

    @Override
    public void setCustomEq(int mode, int[] freqs, float[] gains) {
        // The tag is read once on the caller's thread and captured, so the stored record keeps the
        // device that was current at call time.
        final String deviceTag = DeviceManager.instance().getDeviceTag();
        // Without a valid device tag, the curve is not stored and the caller is not told.
        if (!BluetoothUtils.isValid(deviceTag)) {
            return;
        }

        // 存入数据库
        new Thread(
                () -> saveEqToDb(deviceTag, mode, freqs, gains)
        ).start();
    }

    @Override
    public void saveEq() {
        // Only re-queries the device status; nothing is written to the database here.
        requestEqSettings2();
    }

    @Override
    public void setEqPreset(int mode, int[] freqs, float[] gains) {

    }

    public void requestEqSettings2() {
        // 查询状态，芯片返回EQ
        BleManager.instance().sendPacket(ProtocolCommands.queryStatus());
    }

    /**
     * Values 1 to 4 map to presets; 0 and every other byte, such as 5 or -1, fall back to EQ_0.
     */
    public final EqListener toPreset(byte mode) {
        switch (mode) {
            case 1:
                return EqListener.EQ_5;
            case 2:
                return EqListener.EQ_1;
            case 3:
                return EqListener.EQ_3;
            case 4:
                return EqListener.EQ_4;
            case 0:
            default:
                return EqListener.EQ_0;
        }
    }

    /**
     * Opens its own database instance for each call and closes it after a single insert, so each
     * save stands alone on its thread.
     */
    private static void saveEqToDb(String tag, int customIndex, int[] freqs, float[] gains) {
        AppDatabase db = Room.databaseBuilder(AppContext.getContext(), AppDatabase.class, "app_database")
                .build();
        EqInfoEntity entity = new EqInfoEntity();
        entity.setDeviceTag(tag);
        entity.setCustomIndex(customIndex);
        // freqs and gains are boxed into lists with no check that their lengths match, so the
        // entity stores whatever sizes were passed.
        entity.setFreq(Arrays.stream(freqs).boxed()
                .collect(Collectors.toList()));

        List<Float> array = new ArrayList<>();
        for (float gain : gains) {
            array.add(gain);
        }
        entity.setGain(array);

        db.eqInfoDao().addEqInfo(entity);

        db.close();
    }

    private void notifyEqInfo(CommonEqInfo result) {
        if (listener == null) {
            return;
        }

        listener.onResult(result);
    }
}
