/*
 * Tracks one Bluetooth device's storages and creates a big file on one of them, reporting each
 * phase through stateLiveData. The constructor builds a file-op helper from the inherited
 * bluetoothManager's RCSP op and registers rcspListener. That listener pushes the device's online
 * storages into storageLiveData whenever storage info changes. unregisterCallback detaches the
 * listener and cancels any transfer before the parent's cleanup runs. createBigFile looks up the
 * target storage by index in the helper's current online list, then turns the task callbacks into
 * StateResult values: phase 1 at start, 2 per progress tick, 3 for every terminal outcome.
 */
package app.viewmodel;

import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.dalravik.houshuxia.data.uploadjl.ResourceInfo;
import com.dalravik.houshuxia.data.uploadjl.StateResult;
import com.jieli.bluetooth.bean.device.status.DevStorageInfo;
import com.jieli.bluetooth.bean.file.op.CreateFileParam;
import com.jieli.bluetooth.constant.ErrorCode;
import com.jieli.bluetooth.impl.rcsp.file.FileOpImpl;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspEventListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnTaskStateListener;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.filebrowse.bean.SDCardBean;

import java.util.ArrayList;
import java.util.List;

public class BigFileViewModel extends DeviceConnectionViewModel {
    public final BluetoothDevice device;
    public final FileOpImpl fileOp;
    public final MutableLiveData<StateResult<Integer>> unusedLiveData = new MutableLiveData<>();
    /**
     * Written only by rcspListener; each post is a fresh list holding just this device's online
     * storages.
     */
    public final MutableLiveData<List<SDCardBean>> storageLiveData = new MutableLiveData<>();
    /**
     * Every StateResult posted here has 12290 as its first argument. The second argument is the
     * phase: 1 started, 2 progress, 3 finished, whether by success, cancel, error or missing
     * storage.
     */
    public final MutableLiveData<StateResult<Integer>> stateLiveData = new MutableLiveData<>();

    public BigFileViewModel(BluetoothDevice device) {
        this.device = device;
        fileOp = new FileOpImpl(bluetoothManager.getRcspOp());
        // Field initializers run before the constructor body, so rcspListener is already set here
        // even though it is declared further down. The registration stays in place until
        // unregisterCallback runs.
        bluetoothManager.registerOnRcspEventListener(rcspListener);
    }

    @Override
    public void unregisterCallback() {
        bluetoothManager.unregisterOnRcspEventListener(rcspListener);
        // The listener is removed before the cancel request, so no storage updates are posted
        // during teardown.
        cancelTransfer();
        super.unregisterCallback();
    }

    public void cancelTransfer() {
        // Cancels for this device with 0 as the second argument. The outcome goes to an
        // OpResultCallback built with 12291, not to stateLiveData.
        fileOp.cancelBigFileTransfer(device, 0, new OpResultCallback(12291));
    }

    /**
     * Returns the first online storage whose index matches, or null. For example, online indexes
     * [0, 1] with index 2 give null.
     */
    public final SDCardBean findStorageByIndex(int index) {
        List<SDCardBean> list = getOnlineStorages();
        if (list.isEmpty()) return null;
        SDCardBean res = null;
        for (SDCardBean sdCardBean : list) {
            if (sdCardBean.getIndex() == index) {
                res = sdCardBean;
                break;
            }
        }
        return res;
    }

    public List<SDCardBean> getOnlineStorages() {
        // Reads the helper's online list at call time, independently of what storageLiveData last
        // held.
        return fileOp.getOnlineStorage();
    }

    /** Same as getStateLiveData. */
    public MutableLiveData<StateResult<Integer>> getStateResult() {
        return getStateLiveData();
    }

    public MutableLiveData<StateResult<Integer>> getStateLiveData() {
        return stateLiveData;
    }

    /**
     * When no online storage matches destStorage, nothing is sent to the device. Instead a single
     * phase-3 result with code 4097 and a message naming the index is posted. renameNum and
     * otherEncode are passed unchanged onto the CreateFileParam.
     */
    public void createBigFile(ResourceInfo bigFile, int destStorage, int renameNum, boolean otherEncode) {
        SDCardBean sdCard = findStorageByIndex(destStorage);
        if (sdCard != null) {
            CreateFileParam param = new CreateFileParam(device, bigFile.getFile(), sdCard);
            param.setMaxRenameNum(renameNum);
            param.setOtherEncode(otherEncode);
            fileOp.createBigFile(param, new OnTaskStateListener() {
                @Override
                public void onStart() {
                    // postValue is used because the task callbacks need not arrive on the main
                    // thread.
                    stateLiveData.postValue(new StateResult<Integer>(12290, 1, 0));
                }

                @Override
                public void onStop() {
                    stateLiveData.postValue(new StateResult<Integer>(12290, 3, 0, "Success"));
                }

                @Override
                public void onCancel(int reason) {
                    // The reason argument is not used. The result always carries code 12313 and
                    // the library's message for it.
                    String message = ErrorCode.code2Msg(12313);
                    stateLiveData.postValue(new StateResult<Integer>(
                            12290,
                            3,
                            12313,
                            message
                    ));
                }

                @Override
                public void onError(int i, String s) {
                    // A null error text becomes "Unknown", so observers always receive a message.
                    stateLiveData.postValue(new StateResult<Integer>(12290, 3, i, s == null ? "Unknown" : s));
                }

                @Override
                public void onProgress(int progress) {
                    // Progress goes in the fifth argument. postValue keeps only the newest pending
                    // value, so fast ticks may reach observers coalesced.
                    stateLiveData.postValue(new StateResult<Integer>(12290, 2, 0, "", progress));
                }
            });
        } else {
            stateLiveData.postValue(new StateResult<Integer>(12290, 3, 4097, "Not found storage. storage index : " + destStorage));
        }
    }

    public final OnRcspEventListener rcspListener = new OnRcspEventListener() {
        @Override
        public void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo info) {
            // Events for any other device are dropped, so the list only ever reflects this view
            // model's device.
            if (!BluetoothUtil.deviceEquals(BigFileViewModel.this.device, device)) return;
            // Null info posts nothing, and observers keep the previous list.
            if (info != null) {
                List<SDCardBean> list = new ArrayList<>();
                for (SDCardBean sdCardBean : info.getStorageStates()) {
                    if (sdCardBean.isOnline()) {
                        list.add(sdCardBean);
                    }
                }
                storageLiveData.postValue(list);
            }
        }
    };

    public static class Factory implements ViewModelProvider.Factory {
        public final BluetoothDevice device;

        public Factory(BluetoothDevice device) {
            this.device = device;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> aClass) {
            // Whatever class is requested, a BigFileViewModel for the stored device is built and
            // cast to T.
            return (T) new BigFileViewModel(device);
        }
    }
}
