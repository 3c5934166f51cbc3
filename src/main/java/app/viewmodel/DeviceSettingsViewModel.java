/*
 * Picks a settings repository by the current connect type and runs Room database work on its own
 * handler thread. The constructor starts that thread and queues initDatabase. Tasks posted later
 * to the same handler run after it in order, so they find the database open. onCleared queues the
 * close and then calls quitSafely, which still runs the work already queued, the close included.
 */
package app.viewmodel;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;

import com.dalravik.houshuxia.database.AppDatabase;
import com.dalravik.houshuxia.database.entity.EqInfoEntity;

import app.bluetooth.DeviceManager;
import model.ConnectType2;
import app.device.DeviceSettingsModel;
import app.device.DeviceSettingsModelBtImpl;
import app.device.DeviceSettingsModelImpl;
import app.device.DeviceVersionModelImpl;

import app.util.AppContext;
import app.util.BluetoothUtils;

public class DeviceSettingsViewModel extends ViewModel {
    public MutableLiveData<String> messageLiveData;
    public final DeviceSettingsModel repository;
    public final HandlerThread handlerThread;
    public final Handler handler;
    public AppDatabase database;

    public DeviceSettingsViewModel() {
        // BLE and BT each get their own implementation. Any other value, including null, falls to
        // DeviceSettingsModelImpl. The choice is made once here.
        ConnectType2 connectType = DeviceManager.getInstance().getConnectType();
        if (connectType == ConnectType2.BLE) {
            repository = new DeviceVersionModelImpl();
        } else if (connectType == ConnectType2.BT) {
            repository = new DeviceSettingsModelBtImpl();
        } else {
            repository = new DeviceSettingsModelImpl();
        }

        handlerThread = new HandlerThread("DeviceSettingsViewModel");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // Database work posted to this handler runs off the main thread, which Room requires for
        // queries by default.
        handler.post(this::initDatabase);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The close is queued before the quit, so it runs after any pending database task.
        handler.post(() -> database.close());
        handlerThread.quitSafely();
    }

    public final void postMessage(String message) {
        // Precondition: getMessageLiveData must have created messageLiveData first.
        messageLiveData.postValue(message);
    }

    public void setDeviceTag(String data) {
        repository.removeDevice(data);
    }

    public void stop() {
        repository.getFirmwareVersion();
    }

    public MutableLiveData<String> getMessageLiveData() {
        if (messageLiveData == null) {
            messageLiveData = new MutableLiveData<>();

            repository.setCallback(message -> postMessage((String) message));
        }
        return messageLiveData;
    }

    public final void initDatabase() {
        database = Room.databaseBuilder(AppContext.getContext(), AppDatabase.class, "app_database")
                .build();
    }

    /**
     * Runs on the handler thread. The entity passed to removeEqInfo has only the device tag and
     * custom index 6 set.
     */
    public final void removeEqInfo2(String deviceTag) {
        EqInfoEntity entity = new EqInfoEntity();
        entity.setDeviceTag(deviceTag);
        entity.setCustomIndex(6);
        database.eqInfoDao().removeEqInfo(entity);
    }

    public void loadEqInfo() {
        String mac = DeviceManager.getInstance().getCurrentMac();
        // An invalid mac queues no work at all.
        if (!BluetoothUtils.isValidMac(mac)) return;
        handler.post(() -> {
            removeEqInfo2(mac);
        });
    }

    public void refresh() {
        // Releases the repository first, then queues the entry removal for the current device.
        repository.release();
        loadEqInfo();
    }
}
