/*
 * Declares three form-encoded POST calls for license binding, switching and activation checks;
 * each Java parameter is sent under its @Field name, not its own name.
 */
package api;

import com.selviro.ai.data.response.LicenseResponse;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LicenseApi {
    /**
     * itemId is sent as bid, while the parameter named bid is sent as dev_bid, so callers must
     * pass values by position.
     */
    @FormUrlEncoded
    @POST("/web.php/tranplugV2/bindLicense")
    Call<LicenseResponse> bindLicense(
            @Field("license") String license,
            @Field("bid") String itemId,
            @Field("pid") String pid,
            @Field("mac") String mac,
            @Field("dev_cid") String cid,
            @Field("dev_bid") String bid,
            @Field("dev_pid") String devPid,
            @Field("device_name") String name);

    /**
     * Sends only the four device fields, with no license or item.
     */
    @FormUrlEncoded
    @POST("/web.php/tranplugV2/checkMacActivation")
    Call<LicenseResponse> checkMacActivation(
            @Field("mac") String mac,
            @Field("dev_cid") String cid,
            @Field("dev_bid") String bid,
            @Field("dev_pid") String devPid);

    /**
     * Takes the same eight fields in the same order as bindLicense, posted to another path.
     */
    @FormUrlEncoded
    @POST("/web.php/tranplugV2/switchLicense")
    Call<LicenseResponse> switchLicense(
            @Field("license") String license,
            @Field("bid") String itemId,
            @Field("pid") String pid,
            @Field("mac") String mac,
            @Field("dev_cid") String cid,
            @Field("dev_bid") String bid,
            @Field("dev_pid") String devPid,
            @Field("device_name") String name);

}
