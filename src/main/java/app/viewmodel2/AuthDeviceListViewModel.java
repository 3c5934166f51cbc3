/*
 * Fetches the device authorisation list from the remote API and exposes it to the UI as list items
 * through a LiveData created on first use. fetchAuthDeviceList enqueues an asynchronous Retrofit
 * call. When a successful response has a non-null data list, it converts each AuthDeviceInfo into
 * an AuthDeviceInfoListItem and publishes the finished list in one step. HTTP errors, a missing
 * body or data, and transport failures are only logged, so observers keep whatever value they
 * already had.
 */
package app.viewmodel2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import api.OriginalSoundHolder;

import com.selviro.ai.data.AuthDeviceInfoListItem;
import com.selviro.ai.data.response.AuthDeviceInfo;
import com.selviro.ai.data.response.CommonResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger;
import app.util.TimeUtils;

public class AuthDeviceListViewModel extends ViewModel {
    /**
     * Created by getDevicesLiveData, which the response callback also goes through, so the field
     * exists before any list is published.
     */
    public MutableLiveData devicesLiveData;

    // 授权设备列表LiveData
    public MutableLiveData getDevicesLiveData() {
        if (devicesLiveData == null) {
            devicesLiveData = new MutableLiveData();
        }

        return devicesLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public void fetchAuthDeviceList() {
        OriginalSoundHolder.getOriginalSoundApi().getDeviceList()
                .enqueue(new Callback<CommonResponse<List<AuthDeviceInfo>>>() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // A non-2xx status returns here without touching the LiveData.
                        if (!response.isSuccessful()) {
                            Logger.error("AuthDeviceListViewModel", "fetchAuthDeviceList error");
                            return;
                        }

                        CommonResponse<List<AuthDeviceInfo>> body = (CommonResponse<List<AuthDeviceInfo>>) response.body();

                        if (body == null || body.getData() == null) {
                            Logger.error("AuthDeviceListViewModel", "fetchAuthDeviceList error");
                            return;
                        }

                        Logger.info("AuthDeviceListViewModel", "fetchAuthDeviceList" + body);
                        List<AuthDeviceInfo> data = body.getData();
                        List<AuthDeviceInfoListItem> itemList = new ArrayList<>();
                        // An empty data list passes the checks above and publishes an empty list,
                        // which clears what observers show.
                        for (AuthDeviceInfo info : data) {
                            AuthDeviceInfoListItem item = new AuthDeviceInfoListItem();

                            item.setName(info.getDeviceName());
                            item.setMac(info.getMac());
                            item.setBid(info.getBid());
                            item.setPid(info.getPid());
                            item.setPermanent("1".equals(info.getTimeType()));
                            // Entries whose time type is "1" are permanent: they are always active
                            // and get an empty validity. For other entries, endTime is read as
                            // seconds and compared with the current time in seconds. The validity
                            // string formats endTime × 1000 as milliseconds. Example: endTime
                            // "100" at 200000 ms compares 100 > 200, so the entry is inactive, and
                            // its date is formatted from 100000 ms.
                            item.setActivation("1".equals(info.getTimeType()) || Long.parseLong(info.getEndTime()) > System.currentTimeMillis() / 1000);
                            // 格式化到期时间（永久授权则为空）
                            item.setValidity("1".equals(info.getTimeType()) ? "" : TimeUtils.formatDate(Long.parseLong(info.getEndTime()) * 1000, "yyyy-MM-dd"));

                            itemList.add(item);
                        }

                        // ViewModel 通过 LiveData 通知 View 更新 UI
                        getDevicesLiveData().setValue(itemList);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Logger.error("AuthDeviceListViewModel", "fetchAuthDeviceList error" + t);
                    }
                });
    }
}
