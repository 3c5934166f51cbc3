/*
 * Loads subscription data from the OriginalSound API and drives the pay and free-trial flows.
 * Three fetch methods enqueue asynchronous Retrofit calls. When a response passes their checks,
 * they post the result into a lazily created LiveData that screens observe; a rejected or failed
 * call posts nothing. The two action methods, requestPayData and activateUserTrial, report through
 * a PayCallback instead. They call onFailure at once when their inputs fail validation, and
 * otherwise exactly once from the Retrofit callback. The user id comes from LoginManager, and
 * three extra values (serial number, frequency, RSRP) are read from AppSettings at call time.
 */
package app.viewmodel2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import api.OriginalSoundHolder;

import app.core.AppSettings;
import app.core.LoginManager;

import app.util.AppContext;
import app.util.BluetoothUtils;
import app.util.Logger;
import app.util.StringUtils;

import com.selviro.ai.data.response.ChargeInfo;
import com.selviro.ai.data.response.ChargeListResponse;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.FreeTrialChargeResponse;
import com.selviro.ai.data.response.PayDataInfo;
import com.selviro.ai.data.response.SetInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthPayViewModel extends ViewModel {

    /**
     * Raw-typed LiveData that receives whatever ChargeListResponse.getData() returns. It stays
     * null until getChargeList() creates it, so read it through that getter.
     */
    public MutableLiveData chargeList;// 订阅套餐数据
    /**
     * Holds only ChargeInfo values that carry a charge id, because fetchUserEligibleForTrial, the
     * one writer in this class, drops the rest.
     */
    public MutableLiveData<ChargeInfo> chargeInfo;// 订阅套餐详情数据
    /**
     * Never receives a null or empty URL, because fetchVideoDemoUrl drops those before posting.
     */
    public MutableLiveData<String> demoVideoUrl;// 视频地址
    public boolean trialChecked = false;

    /**
     * Publishes to getChargeList() only when response.isSuccessful() is true and data is present. A false
     * response.isSuccessful() is dropped without a log, and a network failure only logs, so observers keep
     * their previous value.
     */
    public void fetchChargeList(String bid, String pid) {
        OriginalSoundHolder
                .getOriginalSoundApi()
                .getChargeList(bid, pid)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!response.isSuccessful()) {
                            return;
                        }
                        // The raw Callback hands back an untyped body, so it is cast to the
                        // response class of getChargeList.
                        ChargeListResponse cmdRes = (ChargeListResponse) response.body();
                        if (cmdRes == null || cmdRes.getData() == null) {
                            Logger.e("AuthPayViewModel", "fetchChargeList error");
                            return;
                        }
                        Logger.log("AuthPayViewModel", "fetchChargeList" + cmdRes);
                        // postValue lets this run off the main thread; it hands the value to the
                        // main thread, and observers see only the latest of several quick posts.
                        getChargeList().postValue(cmdRes.getData());
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Logger.e("AuthPayViewModel", "fetchChargeList error" + t);
                    }
                });
    }

    /// 查询用户是否符合试用条件
    public void fetchUserEligibleForTrial() {
        String uid = LoginManager.getInstance().getUserInfo3().getUid();
        String deviceId = AppSettings.getInstance().getDeviceId();
        // A null or empty device id is normalised to "" so the request always carries a string for
        // it.
        if (StringUtils.isNullOrEmpty(deviceId)) {
            deviceId = "";
        }
        // Without a uid nothing is requested, and the chargeInfo LiveData keeps its previous
        // value.
        if (StringUtils.isNullOrEmpty(uid)) {
            Logger.e("AuthPayViewModel", "fetchUserEligibleForTrial params invalid");
            return;
        }
        OriginalSoundHolder.getOriginalSoundApi().checkTrialEligibility(uid,deviceId).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    return;
                }
                FreeTrialChargeResponse cmdRes = (FreeTrialChargeResponse) response.body();
                if (cmdRes == null || cmdRes.getData() == null) {
                    Logger.e("AuthPayViewModel", "fetchUserEligibleForTrial error: response data is null");
                    return;
                }
                ChargeInfo result = cmdRes.getData();
                // A ChargeInfo whose charge id is null is logged and dropped, so observers of
                // getChargeInfo never see one.
                if (result == null || result.getChargeId() == null) {
                    Logger.e("AuthPayViewModel", "fetchUserEligibleForTrial error: ChargeInfo is null");
                    return;
                }
                Logger.log("AuthPayViewModel", "fetchUserEligibleForTrial result: " + result);
                getChargeInfo().postValue(result);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.e("AuthPayViewModel", "fetchUserEligibleForTrial failed: " + t.getMessage());
            }
        });
    }

    public void fetchVideoDemoUrl() {
        OriginalSoundHolder
                .getOriginalSoundApi()
                .getSetInfo()
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!response.isSuccessful()) {
                            return;
                        }
                        CommonResponse cmdRes = (CommonResponse) response.body();
                        if (cmdRes == null || cmdRes.getData() == null) {
                            Logger.e("AuthPayViewModel", "fetchVideoDemoUrl error");
                            return;
                        }
                        // The CommonResponse payload is untyped here and is cast to SetInfo; only
                        // its demo video URL is used.
                        SetInfo setInfo = (SetInfo) cmdRes.getData();
                        if (StringUtils.isNullOrEmpty(setInfo.getDemoVideoUrl())) {
                            Logger.e("AuthPayViewModel", "fetchVideoDemoUrl null");
                            return;
                        }
                        getDemoVideoUrl().postValue(setInfo.getDemoVideoUrl());
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Logger.e("AuthPayViewModel", "fetchVideoDemoUrl error" + t);
                    }
                });
    }

    /**
     * 获取订阅套餐列表
     *
     * @return 订阅套餐列表数据
     */
    public MutableLiveData getChargeList() {
        // Created on first call and returned afterwards, so observers and the fetch callback share
        // one LiveData instance.
        if (chargeList == null) {
            chargeList = new MutableLiveData();
        }
        return chargeList;
    }

    /**
     * Result hook for the pay flows: requestPayData passes a PayDataInfo to onSuccess and
     * activateUserTrial passes Boolean true; onFailure carries no reason.
     */
    public interface PayCallback<T> {
        void onSuccess(T result);

        void onFailure();
    }

    /**
     * 获取试用套餐详情
     *
     * @return LiveData<ChargeInfo>
     */
    public MutableLiveData<ChargeInfo> getChargeInfo() {
        if (chargeInfo == null) {
            chargeInfo = new MutableLiveData<>();
        }
        return chargeInfo;
    }

    // Get视频地址
    public MutableLiveData<String> getDemoVideoUrl() {
        if (demoVideoUrl == null) {
            demoVideoUrl = new MutableLiveData<>();
        }
        return demoVideoUrl;
    }

    /**
     * 获取支付数据
     */
    public void requestPayData(String chargeId, String payType, String bid, String pid, String mac, String deviceName, PayCallback callback) {
        Logger.log("AuthPayViewModel", "getPayData chargeId:" + chargeId + " payType:" + payType + " bid:" + bid + " pid:" + pid + " mac:" + mac + " deviceName:" + deviceName);
        // Checked before any network call: chargeId, payType and deviceName must be non-empty, and
        // mac must pass BluetoothUtils.isValidAddress. bid and pid only have to be non-null, so an
        // empty string passes.
        if (StringUtils.isNullOrEmpty(chargeId) || StringUtils.isNullOrEmpty(payType) ||
                bid == null || pid == null || StringUtils.isNullOrEmpty(deviceName)
                || !BluetoothUtils.isValidAddress(mac)) {
            // On invalid input onFailure runs synchronously on the caller's thread; every other
            // failure path runs from the Retrofit callback.
            callback.onFailure();
            return;
        }
        // These three settings are read fresh for each request and are not validated here.
        String bSerialNumber = AppSettings.getInstance().getBSerialNumber();
        String bFrequency = AppSettings.getInstance().getBFrequency();
        String bRsrp = AppSettings.getInstance().getBRsrp();
        // The literal "0" sits between deviceName and the serial number, in the same place as in
        // the activateTrial call.
        OriginalSoundHolder
                .getOriginalSoundApi()
                .getChargePayData(chargeId, payType, bid, pid, mac, deviceName, "0", bSerialNumber, bFrequency, bRsrp)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // Unlike the fetch methods, an unsuccessful HTTP status is reported to the
                        // caller rather than dropped.
                        if (!response.isSuccessful()) {
                            callback.onFailure();
                            return;
                        }
                        CommonResponse cmdRes = (CommonResponse) response.body();
                        if (cmdRes == null || cmdRes.getData() == null) {
                            Logger.e("AuthPayViewModel", "getPayData error");
                            callback.onFailure();
                            return;
                        }
                        // The untyped payload is cast to PayDataInfo. A payload without pay data
                        // counts as a failure, so onSuccess always receives a PayDataInfo whose
                        // getPayData() is non-null.
                        PayDataInfo payDataInfo = (PayDataInfo) cmdRes.getData();
                        Logger.log("AuthPayViewModel", "payDataInfo" + payDataInfo);
                        if (payDataInfo.getPayData() == null) {
                            Logger.e("AuthPayViewModel", "getPayData error");
                            callback.onFailure();
                            return;
                        }
                        callback.onSuccess(payDataInfo);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Logger.e("AuthPayViewModel", "getPayData error" + t);
                        callback.onFailure();
                    }
                });
    }

    /**
     * 新用户首次试用激活接口
     */
    public void activateUserTrial(String bid, String pid, String mac, String deviceName, PayCallback callback) {
        String uid = LoginManager.getInstance().getUserInfo3().getUid();
        // Trial activation always sends the fixed charge id "0" instead of a chosen plan.
        String chargeId = "0";
        String packageName = AppContext.getAppContext().getPackageName();
        
        Logger.log("AuthPayViewModel", "userTrialActivation" +
                " uid:" + uid +
                " chargeId:" + chargeId +
                " packageName:" + packageName +
                " bid:" + bid +
                " pid:" + pid +
                " mac:" + mac +
                " deviceName:" + deviceName);

        // Mirrors requestPayData's checks, with two differences: uid and the app package name must
        // also be present, and mac only has to be non-empty, with no address-format check.
        if (StringUtils.isNullOrEmpty(uid) || StringUtils.isNullOrEmpty(chargeId) ||
                StringUtils.isNullOrEmpty(packageName) || bid == null || pid == null
                || StringUtils.isNullOrEmpty(deviceName) || StringUtils.isNullOrEmpty(mac)) {
            Logger.e("AuthPayViewModel", "userTrialActivation params invalid");
            callback.onFailure();
            return;
        }
        String bSerialNumber = AppSettings.getInstance().getBSerialNumber();
        String bFrequency = AppSettings.getInstance().getBFrequency();
        String bRsrp = AppSettings.getInstance().getBRsrp();
        OriginalSoundHolder.getOriginalSoundApi().activateTrial(uid, chargeId, packageName, bid, pid, mac, deviceName, "0", bSerialNumber, bFrequency, bRsrp)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!response.isSuccessful()) {
                            callback.onFailure();
                            return;
                        }
                        
                        // A null body fails. Otherwise success is decided by the body's errorCode
                        // alone, not by its data: 0 gives onSuccess(true) and any other code gives
                        // onFailure.
                        CommonResponse commonResponse = (CommonResponse) response.body();
                        if (commonResponse == null) {
                            Logger.e("AuthPayViewModel", "userTrialActivation error: response is null");
                            callback.onFailure();
                            return;
                        }
                        
                        // 校验 errorCode
                        if (commonResponse.getErrorCode() == 0) {
                            // 请求成功
                            Logger.log("AuthPayViewModel", "userTrialActivation success");
                            callback.onSuccess(true);
                        } else {
                            // errorCode 不为 0，认为请求失败
                            Logger.e("AuthPayViewModel", "userTrialActivation failed with code: " + commonResponse);
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Logger.e("AuthPayViewModel", "userTrialActivation failed: " + t.getMessage());
                        callback.onFailure();
                    }

                });
    }
}
