package api;

import com.selviro.ai.data.request.UsageReportingRequest;
import com.selviro.ai.data.response.GrantTrialQuotaResponse;
import com.selviro.ai.data.response.UsageInfoResponse;
import com.selviro.ai.data.response.UsageReportingResponse;
import com.selviro.ai.data.response.UserRegisteredResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * UsageReportApi
 *
 * Retrofit API for usage reporting and device usage related network calls.
 */
public interface UsageReportApi {

    /**
     * 设备使用量统计
     * POST /api/device/getDeviceUsage
     */
    @FormUrlEncoded
    @POST("/api/device/getDeviceUsage")
    Call<UsageInfoResponse> getDeviceUsage(
            @Field("cid") String cid,
            @Field("bid") String bid,
            @Field("pid") String pid,
            @Field("mac") String mac
    );

    /**
     * 用户注册查询
     * POST /api/user/isUserRegistered
     */
    @FormUrlEncoded
    @POST("/api/user/isUserRegistered")
    Call<UserRegisteredResponse> isUserRegistered(
            @Field("account") String account
    );

    /**
     * 手机用户注册查询
     * POST /api/user/isUserRegistered
     */
    @FormUrlEncoded
    @POST("/api/user/isUserRegistered")
    Call<UserRegisteredResponse> isUserRegisteredByMobile(
            @Field("account") String account,
            @Field("mobile") String mobile
    );

    /**
     * 上报流量使用
     * POST /api/report/usageReporting_V1
     */
    @POST("/api/report/usageReporting_V1")
    Call<UsageReportingResponse> reportUsage(
            @Body UsageReportingRequest request
    );

    /**
     * 发放试用额度
     * POST /api/user/grantTrialQuota
     */
    @FormUrlEncoded
    @POST("/api/user/grantTrialQuota")
    Call<GrantTrialQuotaResponse> grantTrialQuota(
            @Field("is_burned") String is_burned,
            @Field("cid") String cid,
            @Field("bid") String bid,
            @Field("pid") String pid,
            @Field("mac") String mac,
            @Field("license") String license,
            @Field("license_bid") String license_bid,
            @Field("license_pid") String license_pid,
            @Field("device_name") String device_name,
            @Field("license_expires_at") int license_expires_at
    );
}
