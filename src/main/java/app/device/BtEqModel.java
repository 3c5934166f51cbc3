/*
 * Manages EQ over the comm manager. Writes go out as an EqRequest through setEqPreset, each
 * completed write triggers an EQ-settings query, and settings delivered to eqSettingObserver are
 * unpacked into the shared eqInfo and passed to the ResultCallback. Custom curves are stored and
 * looked up in a Room database. All database work, including opening and closing, is posted to one
 * HandlerThread, so it runs in order off the main thread. setEqMode loads the stored curve for a
 * mode, or the defaults when none exists, and sends it. resetEq() removes the observer, closes the
 * database and stops the worker thread.
 */
package app.device;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.lifecycle.Observer;
import androidx.room.Room;

import model.DeviceProduct;
import app.model.EqDefaults;
import app.model.CommonEqInfo;
import app.model.EqListener;

import com.dalravik.houshuxia.database.AppDatabase;
import com.dalravik.houshuxia.database.entity.EqInfoEntity;
import com.bluetrum.devicemanager.DefaultDeviceCommManager;
import com.bluetrum.devicemanager.DeviceCommManager;
import com.bluetrum.devicemanager.cmd.Request;
import com.bluetrum.devicemanager.cmd.request.DeviceInfoRequest;
import com.bluetrum.devicemanager.cmd.request.EqRequest;
import com.bluetrum.devicemanager.models.RemoteEqSetting;

import app.bluetooth.DeviceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.util.AppContext;
import app.util.BluetoothUtils;
import app.util.Logger;

public class BtEqModel implements EqModel {

    /**
     * One instance is reused for every report, so the listener receives the same object each time
     * with its fields overwritten.
     */
    public final CommonEqInfo eqInfo = new CommonEqInfo();
    public final DefaultDeviceCommManager commManager = DeviceManager.instance().getCommManager();
    public final Observer<RemoteEqSetting> eqSettingObserver
            = setting -> applyOnModel(this, setting);
    /**
     * Assigned on the worker thread by openDatabase; other code touches it only from tasks posted
     * to the same handler, which run after the opening task.
     */
    public AppDatabase database;

    public ResultCallback listener;
    public final HandlerThread workerThread = new HandlerThread("EqModelImplBT");
    public final Handler workerHandler;

    public BtEqModel() {
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        // Opening is the first task on the worker queue, so every later database task posted to
        // workerHandler finds an open database.
        workerHandler.post(this::openDatabase);
    }

    @Override
    public void resetEq() {
        commManager.getDeviceEqSetting().removeObserver(eqSettingObserver);
        // The close is queued behind any pending saves or queries, and quitSafely lets
        // already-queued tasks finish before the looper stops; tasks posted after this do not run.
        workerHandler.post(() -> database.close());     // 关闭数据库
        workerThread.quitSafely();   // 释放工作线程
    }

    @Override
    public void setEqMode(int mode) {
        // The callbacks run on the worker thread, so setEqPreset and its request are issued from
        // there; with no valid device tag neither callback runs and nothing is sent.
        queryEqInfo(mode, new EqResultCallback() {
            @Override
            public void onFound(EqInfoEntity entity) {
                //  说明已经保存过了
                int size = EqDefaults.freqs.length;
                // Copies as many stored gains as there are default frequencies, so the stored list
                // must hold at least that many entries.
                float[] gain = new float[size];
                for (int idx = 0; idx < size; idx++) {
                    gain[idx] = entity.getGain().get(idx);
                }
                setEqPreset(mode, EqDefaults.freqs, gain);
            }

            @Override
            public void onMissing() {
                // With no stored curve for this mode, the default gain table is sent instead.
                setEqPreset(mode, EqDefaults.freqs, EqDefaults.gains);
            }
        });
    }

    @Override
    public void setEqCallback(ResultCallback callback) {
        this.listener = callback;

        // The slot is set before observing, so the first reported setting finds a listener.
        commManager.getDeviceEqSetting().observeForever(eqSettingObserver);
    }

    @Override
    public void setEqListener(EqListener preset) {
        // A preset supplies its own mode and gains, and always uses the default frequency table.
        setEqPreset(preset.getMode(), EqDefaults.freqs, preset.getGains());
    }

    @Override
    public void setCustomEq(int mode, int[] freqs, float[] gains) {
        String deviceTag = DeviceManager.instance().getDeviceTag();
        if (!BluetoothUtils.isValid(deviceTag)) {
            return;
        }

        // The save is queued on the worker thread; without a valid tag nothing is stored.
        workerHandler.post(() -> saveEqInfo(deviceTag, mode, freqs, gains));
    }

    @Override
    public void saveEq() {
        // 查询状态，请求同步发送给芯片EQ
        DeviceInfoRequest request = DeviceInfoRequest.simpleInfoRequest().requireEqSettings();
        commManager.sendRequest(request);
    }

    @Override
    public void setEqPreset(int mode, int[] freqs, float[] gains) {
        final DeviceProduct product = DeviceManager.instance().getProduct();
        // Reads the comm manager fresh from DeviceManager rather than using the field, and gives
        // up silently when it or the product is missing.
        final DeviceCommManager commManager =
                DeviceManager.instance().getCommManager();
        if (commManager == null || product == null) {
            return;
        }

        // the first two bands are sent as zero, the gains follow shifted by two
        byte[] bytes = new byte[gains.length];
        // gains must have at least two entries, and its last two gains are not sent. Gains of
        // {1.4, -2.6, 3.5, ...} with length 10 become the bytes {0, 0, 1, -3, 4, ...}, each
        // rounded to the nearest integer.
        bytes[0] = 0;
        bytes[1] = 0;
        for (int i = 2; i < bytes.length; i++) {
            bytes[i] = (byte) Math.round(gains[i - 2]);
        }

        // mode is narrowed to a byte.
        EqRequest request = new EqRequest((byte) mode, bytes);
        commManager.sendRequest(request, new DeviceCommManager.RequestCallback() {
            @Override
            public void onComplete(Request request, Object result) {
                // On completion, the settings are queried back; a timeout triggers no re-query.
                saveEq();
            }

            @Override
            public void onTimeout(Request request) {
            }
        });
    }

    /**
     * Static bridge used by eqSettingObserver, forwarding to the owning instance.
     */
    public static void applyOnModel(BtEqModel mode, RemoteEqSetting setting) {
        mode.applyDeviceEqSetting(setting);
    }

    private void queryEqInfo(int mode, EqResultCallback callback) {
        String deviceTag = DeviceManager.instance().getDeviceTag();
        if (!BluetoothUtils.isValid(deviceTag)) {
            return;
        }

        workerHandler.post(() -> queryEqInfoFromDb(deviceTag, mode, callback));
    }

    public final void applyDeviceEqSetting(RemoteEqSetting setting) {
        Logger.log("EqModelImplBT", "getDeviceEqSetting " + setting);
        final DeviceProduct product = DeviceManager.instance().getProduct();
        // Reports that arrive with no product or no setting are ignored.
        if (product == null || setting == null) {
            return;
        }

        // mode
        eqInfo.setMode(setting.getMode());

        // freq
        eqInfo.setFreqs(EqDefaults.freqs);

        // gains
        float[] gains = new float[10];
        // Reverses the two-band shift of setEqPreset: reported positions 2 to 9 become gains 0 to
        // 7, so a write of {1, -3, 4, ...} reads back in its original order. The reported gain
        // array needs at least ten entries.
        for (int i = 0; i < 8; i++) {
            gains[i] = setting.getGains()[i + 2];
        }
        // The last two bands, which setEqPreset never sends, are reported as zero.
        gains[8] = 0;
        gains[9] = 0;
        eqInfo.setGains(gains);

        // 回调前端显示
        notifyListener(eqInfo);

        Logger.log("EqModelImplBT", "mEqInfo = " + this + eqInfo);
    }

    private void openDatabase() {
        database = Room.databaseBuilder(AppContext.getContext(), AppDatabase.class, "app_database")
                .build();
    }

    public final void queryEqInfoFromDb(String tag, int customIndex, EqResultCallback callback) {
        // Runs only on the worker thread, reached through queryEqInfo.
        EqInfoEntity eqInfo = database.eqInfoDao()
                .getEqInfo(tag, customIndex);

        // null means no records
        if (eqInfo != null) {
            // The callbacks are invoked on the worker thread, not on the caller's thread.
            callback.onFound(eqInfo);
        } else {
            callback.onMissing();
        }
    }

    private void notifyListener(CommonEqInfo result) {
        if (listener == null) {
            return;
        }

        listener.onResult(result);
    }

    public final void saveEqInfo(String deviceTag, int mode, int[] freqs, float[] gains) {
        EqInfoEntity entity = new EqInfoEntity();
        entity.setDeviceTag(deviceTag);
        entity.setCustomIndex(mode);

        // The name is the mode number as text; for example, mode 3 is stored as "3".
        entity.setName(String.valueOf(mode));
        entity.setFreq(Arrays.stream(freqs).boxed().collect(Collectors.toList()));

        List<Float> array = new ArrayList<>();
        for (float gain : gains) {
            array.add(gain);
        }
        entity.setGain(array);

        // Reached only from a task on workerHandler, after openDatabase has run.
        database.eqInfoDao().addEqInfo(entity);
    }
}
