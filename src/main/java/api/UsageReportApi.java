package api;

import com.selviro.ai.data.request.UsageReportingRequest;
import com.selviro.ai.data.response.GrantTrialQuotaResponse;
import com.selviro.ai.data.response.UsageInfoResponse;
import com.selviro.ai.data.response.UsageReportingResponse;
import com.selviro.ai.data.response.UserRegisteredResponse;

import fn.b_2;

import hn.a_2;
import hn.e_2;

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
    @e_2
    @hn.o_2("/api/device/getDeviceUsage")
    b_2<UsageInfoResponse> getDeviceUsage(
            @hn.c_2("cid") String cid,
            @hn.c_2("bid") String bid,
            @hn.c_2("pid") String pid,
            @hn.c_2("mac") String mac
    );

    /**
     * 用户注册查询
     * POST /api/user/isUserRegistered
     */
    @e_2
    @hn.o_2("/api/user/isUserRegistered")
    b_2<UserRegisteredResponse> isUserRegistered(
            @hn.c_2("account") String account
    );

    /**
     * 手机用户注册查询
     * POST /api/user/isUserRegistered
     */
    @e_2
    @hn.o_2("/api/user/isUserRegistered")
    b_2<UserRegisteredResponse> isUserRegisteredByMobile(
            @hn.c_2("account") String account,
            @hn.c_2("mobile") String mobile
    );

    /**
     * 上报流量使用
     * POST /api/report/usageReporting_V1
     */
    @hn.o_2("/api/report/usageReporting_V1")
    b_2<UsageReportingResponse> reportUsage(
            @a_2 UsageReportingRequest request
    );

    /**
     * 发放试用额度
     * POST /api/user/grantTrialQuota
     */
    @e_2
    @hn.o_2("/api/user/grantTrialQuota")
    b_2<GrantTrialQuotaResponse> grantTrialQuota(
            @hn.c_2("is_burned") String is_burned,
            @hn.c_2("cid") String cid,
            @hn.c_2("bid") String bid,
            @hn.c_2("pid") String pid,
            @hn.c_2("mac") String mac,
            @hn.c_2("license") String license,
            @hn.c_2("license_bid") String license_bid,
            @hn.c_2("license_pid") String license_pid,
            @hn.c_2("device_name") String device_name,
            @hn.c_2("license_expires_at") int license_expires_at
    );
}
