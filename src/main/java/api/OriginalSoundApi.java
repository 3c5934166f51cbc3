package api;

import com.google.gson.JsonElement;
import com.selviro.ai.data.response.AuthDeviceInfo;
import com.selviro.ai.data.response.ChargeListResponse;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.FreeTrialChargeResponse;
import com.selviro.ai.data.response.LoginResponse;
import com.selviro.ai.data.response.PayDataInfo;
import com.selviro.ai.data.response.SetInfo;
import com.selviro.ai.data.response.TextReviewData;
import com.selviro.ai.data.response.UploadFileResponse;
import com.selviro.ai.data.response.UploadImageResponse;
import com.selviro.ai.data.response.UserInfoResponse;

import retrofit2.Call;

import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import java.util.List;

/**
 * Clients built by OriginalSoundHolder add timestamp, sign, token, lang and packageName to every
 * call here, so methods list only their own fields. updateAccount and editAccount post the same
 * three fields to the same path, and editNickname and editIcon share editUserinfo with one field
 * each. sendVerifyCode also passes lang as a field, on top of the lang header. logout, logoff,
 * getDeviceList and getSetInfo send no fields, so only the common headers go with them.
 * uploadPicture and uploadFile each take one pre-built MultipartBody.Part argument. submitFeedback sends
 * onlineDocs as a list under one name.
 */
public interface OriginalSoundApi {

    // login
    @FormUrlEncoded
    @POST("/index.php/home/account/login")
    Call<LoginResponse> login(
            @Field("loginType") String loginType,
            @Field("areaCode") String areaCode,
            @Field("userName") String userName,
            @Field("password") String password
    );

    // reset password
    @FormUrlEncoded
    @POST("/index.php/home/account/forgetPwd")
    Call<CommonResponse<JsonElement>> forgetPassword(
            @Field("areaCode") String areaCode,
            @Field("userName") String userName,
            @Field("vcode") String vcode,
            @Field("password") String password,
            @Field("surePassword") String surePassword
    );

    // send vcode
    @FormUrlEncoded
    @POST("/index.php/home/account/sendVerify")
    Call<CommonResponse<JsonElement>> sendVerifyCode(
            @Field("areaCode")  String areaCode,
            @Field("userName")  String userName,
            @Field("vcodeType") String vcodeType,
            @Field("lang") String lang
    );

    // register account
    @FormUrlEncoded
    @POST("/index.php/home/account/register")
    Call<CommonResponse<JsonElement>> register(
            @Field("areaCode") String areaCode,
            @Field("userName") String userName,
            @Field("vcode") String vcode,
            @Field("password") String password
    );

    // update account
    @FormUrlEncoded
    @POST("/index.php/home/user/editAccount")
    Call<CommonResponse<JsonElement>> updateAccount(
            @Field("areaCode") String areaCode,
            @Field("userName") String userName,
            @Field("vcode") String vcode
    );

    // edit account
    @FormUrlEncoded
    @POST("/index.php/home/user/editAccount")
    Call<CommonResponse<JsonElement>> editAccount(
            @Field("areaCode") String areaCode,
            @Field("userName") String userName,
            @Field("vcode") String vcode
    );


    /**
     * 获取其他用户信息
     * POST /index.php/home/user/getOtherinfo
     */
    @FormUrlEncoded
    @POST("/index.php/home/user/getOtherinfo")
    Call<UserInfoResponse> getOtherUserInfo(
            @Field("uid") String userId
    );

    // update name
    @FormUrlEncoded
    @POST("/index.php/home/user/editUserinfo")
    Call<CommonResponse<JsonElement>> editNickname(
            @Field("nickName") String nickName
    );


    // update icon url
    @FormUrlEncoded
    @POST("/index.php/home/user/editUserinfo")
    Call<CommonResponse<JsonElement>> editIcon(
            @Field("iconUrl") String iconUrl
    );


    /**
     * 登出
     * POST /index.php/home/user/logout
     */
    @POST("/index.php/home/user/logout")
    Call<CommonResponse<JsonElement>> logout();

    /**
     * 注销操作
     * POST /index.php/home/user/logoff
     */
    @POST("/index.php/home/user/logoff")
    Call<CommonResponse<JsonElement>> logoff();

    /**
     * 上传图片
     * POST /index.php/home/system/picUpload
     */
    @Multipart
    @POST("/index.php/home/system/picUpload")
    Call<UploadImageResponse> uploadPicture(@Part MultipartBody.Part body);

    /**
     * 文本审核
     * POST /index.php/home/test/TextReview
     */
    @FormUrlEncoded
    @POST("/index.php/home/test/TextReview")
    Call<CommonResponse<TextReviewData>> reviewText(
            @Field("text") String text   // 待审核文本
    );

    /**
     * 查询充值列表
     * POST /index.php/home/order/getChargeList
     */
    @FormUrlEncoded
    @POST("/index.php/home/order/getChargeList")
    Call<ChargeListResponse> getChargeList(
            @Field("bid") String bid,
            @Field("pid") String pid
    );

    /**
     * 获取方案ChargeId的支付单配置
     * POST /index.php/home/order/getChargePayDataV2
     */
    @FormUrlEncoded
    @POST("/index.php/home/order/getChargePayDataV2")
    Call<CommonResponse<PayDataInfo>> getChargePayData(
            @Field("chargeId") String chargeId,
            @Field("payType") String payType,
            @Field("bid") String bid,
            @Field("pid") String pid,
            @Field("mac") String mac,
            @Field("deviceName") String deviceName,
            @Field("osType") String osType,
            @Field("dev_cid") String devCid,
            @Field("dev_bid") String devBid,
            @Field("dev_pid") String devPid
    );

    /**
     * 获取授权设备列表
     * POST /index.php/home/system/getDeviceList
     */
    @POST("/index.php/home/system/getDeviceList")
    Call<CommonResponse<List<AuthDeviceInfo>>> getDeviceList();

    /**
     * 激活Trial活动
     * POST /index.php/home/trial/userTrialActivationV2
     */
    @FormUrlEncoded
    @POST("/index.php/home/trial/userTrialActivationV2")
    Call<CommonResponse<List<Object>>> activateTrial(
            @Field("uid") String uid,
            @Field("chargeId") String chargeId,
            @Field("packageName") String packageName,
            @Field("bid") String bid,
            @Field("pid") String pid,
            @Field("mac") String mac,
            @Field("deviceName") String deviceName,
            @Field("osType") String osType,
            @Field("dev_cid") String devCid,
            @Field("dev_bid") String devBid,
            @Field("dev_pid") String devPid
    );

    /**
     * 反馈意见
     * POST /index.php/home/feedback/feedback
     */
    @FormUrlEncoded
    @POST("/index.php/home/feedback/feedback")
    Call<CommonResponse<JsonElement>> submitFeedback(
            @Field("image") String imageId,
            @Field("type") String type,
            @Field("pid") String pid,
            @Field("content") String content,
            @Field("contact") String contact,
            @Field("online_docs") List<String> onlineDocs
    );

    /**
     * 意见反馈上传文件
     * POST /index.php/home/feedback/fileUpload
     */
    @Multipart
    @POST("/index.php/home/feedback/fileUpload")
    Call<UploadFileResponse> uploadFile(@Part MultipartBody.Part file);

    /**
     * 判断license是否适合免费试用
     * POST /index.php/home/trial/isUserEligibleForTrial
     */
    @FormUrlEncoded
    @POST("/index.php/home/trial/isUserEligibleForTrial")
    Call<FreeTrialChargeResponse> checkTrialEligibility(
            @Field("uid") String uid,
            @Field("license") String licenseString
    );

    /**
     * 获取系统通用配置
     * POST /index.php/home/system/getSetInfo
     */
    @POST("/index.php/home/system/getSetInfo")
    Call<CommonResponse<SetInfo>> getSetInfo();



}
