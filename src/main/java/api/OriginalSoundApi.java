package api;

import com.google.gson.j_2;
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

import fn.b_2;

import hn.e_2;

import java.util.List;

/**
 * Clients built by OriginalSoundHolder add timestamp, sign, token, lang and packageName to every
 * call here, so methods list only their own fields. updateAccount and editAccount post the same
 * three fields to the same path, and editNickname and editIcon share editUserinfo with one field
 * each. sendVerifyCode also passes lang as a field, on top of the lang header. logout, logoff,
 * getDeviceList and getSetInfo send no fields, so only the common headers go with them.
 * uploadPicture and uploadFile each take one pre-built vl.y_2.c_2 argument. submitFeedback sends
 * onlineDocs as a list under one name.
 */
public interface OriginalSoundApi {

    // login
    @e_2
    @hn.o_2("/index.php/home/account/login")
    b_2<LoginResponse> login(
            @hn.c_2("loginType") String loginType,
            @hn.c_2("areaCode") String areaCode,
            @hn.c_2("userName") String userName,
            @hn.c_2("password") String password
    );

    // reset password
    @e_2
    @hn.o_2("/index.php/home/account/forgetPwd")
    b_2<CommonResponse<j_2>> forgetPassword(
            @hn.c_2("areaCode") String areaCode,
            @hn.c_2("userName") String userName,
            @hn.c_2("vcode") String vcode,
            @hn.c_2("password") String password,
            @hn.c_2("surePassword") String surePassword
    );

    // send vcode
    @e_2
    @hn.o_2("/index.php/home/account/sendVerify")
    b_2<CommonResponse<j_2>> sendVerifyCode(
            @hn.c_2("areaCode")  String areaCode,
            @hn.c_2("userName")  String userName,
            @hn.c_2("vcodeType") String vcodeType,
            @hn.c_2("lang") String lang
    );

    // register account
    @e_2
    @hn.o_2("/index.php/home/account/register")
    b_2<CommonResponse<j_2>> register(
            @hn.c_2("areaCode") String areaCode,
            @hn.c_2("userName") String userName,
            @hn.c_2("vcode") String vcode,
            @hn.c_2("password") String password
    );

    // update account
    @e_2
    @hn.o_2("/index.php/home/user/editAccount")
    b_2<CommonResponse<j_2>> updateAccount(
            @hn.c_2("areaCode") String areaCode,
            @hn.c_2("userName") String userName,
            @hn.c_2("vcode") String vcode
    );

    // edit account
    @e_2
    @hn.o_2("/index.php/home/user/editAccount")
    b_2<CommonResponse<j_2>> editAccount(
            @hn.c_2("areaCode") String areaCode,
            @hn.c_2("userName") String userName,
            @hn.c_2("vcode") String vcode
    );


    /**
     * 获取其他用户信息
     * POST /index.php/home/user/getOtherinfo
     */
    @e_2
    @hn.o_2("/index.php/home/user/getOtherinfo")
    b_2<UserInfoResponse> getOtherUserInfo(
            @hn.c_2("uid") String userId
    );

    // update name
    @e_2
    @hn.o_2("/index.php/home/user/editUserinfo")
    b_2<CommonResponse<j_2>> editNickname(
            @hn.c_2("nickName") String nickName
    );


    // update icon url
    @e_2
    @hn.o_2("/index.php/home/user/editUserinfo")
    b_2<CommonResponse<j_2>> editIcon(
            @hn.c_2("iconUrl") String iconUrl
    );


    /**
     * 登出
     * POST /index.php/home/user/logout
     */
    @hn.o_2("/index.php/home/user/logout")
    b_2<CommonResponse<j_2>> logout();

    /**
     * 注销操作
     * POST /index.php/home/user/logoff
     */
    @hn.o_2("/index.php/home/user/logoff")
    b_2<CommonResponse<j_2>> logoff();

    /**
     * 上传图片
     * POST /index.php/home/system/picUpload
     */
    @hn.l_2
    @hn.o_2("/index.php/home/system/picUpload")
    b_2<UploadImageResponse> uploadPicture(@hn.q_2 vl.y_2.c_2 body);

    /**
     * 文本审核
     * POST /index.php/home/test/TextReview
     */
    @e_2
    @hn.o_2("/index.php/home/test/TextReview")
    b_2<CommonResponse<TextReviewData>> reviewText(
            @hn.c_2("text") String text   // 待审核文本
    );

    /**
     * 查询充值列表
     * POST /index.php/home/order/getChargeList
     */
    @e_2
    @hn.o_2("/index.php/home/order/getChargeList")
    b_2<ChargeListResponse> getChargeList(
            @hn.c_2("bid") String bid,
            @hn.c_2("pid") String pid
    );

    /**
     * 获取方案ChargeId的支付单配置
     * POST /index.php/home/order/getChargePayDataV2
     */
    @e_2
    @hn.o_2("/index.php/home/order/getChargePayDataV2")
    b_2<CommonResponse<PayDataInfo>> getChargePayData(
            @hn.c_2("chargeId") String chargeId,
            @hn.c_2("payType") String payType,
            @hn.c_2("bid") String bid,
            @hn.c_2("pid") String pid,
            @hn.c_2("mac") String mac,
            @hn.c_2("deviceName") String deviceName,
            @hn.c_2("osType") String osType,
            @hn.c_2("dev_cid") String devCid,
            @hn.c_2("dev_bid") String devBid,
            @hn.c_2("dev_pid") String devPid
    );

    /**
     * 获取授权设备列表
     * POST /index.php/home/system/getDeviceList
     */
    @hn.o_2("/index.php/home/system/getDeviceList")
    b_2<CommonResponse<List<AuthDeviceInfo>>> getDeviceList();

    /**
     * 激活Trial活动
     * POST /index.php/home/trial/userTrialActivationV2
     */
    @e_2
    @hn.o_2("/index.php/home/trial/userTrialActivationV2")
    b_2<CommonResponse<List<Object>>> activateTrial(
            @hn.c_2("uid") String uid,
            @hn.c_2("chargeId") String chargeId,
            @hn.c_2("packageName") String packageName,
            @hn.c_2("bid") String bid,
            @hn.c_2("pid") String pid,
            @hn.c_2("mac") String mac,
            @hn.c_2("deviceName") String deviceName,
            @hn.c_2("osType") String osType,
            @hn.c_2("dev_cid") String devCid,
            @hn.c_2("dev_bid") String devBid,
            @hn.c_2("dev_pid") String devPid
    );

    /**
     * 反馈意见
     * POST /index.php/home/feedback/feedback
     */
    @e_2
    @hn.o_2("/index.php/home/feedback/feedback")
    b_2<CommonResponse<j_2>> submitFeedback(
            @hn.c_2("image") String imageId,
            @hn.c_2("type") String type,
            @hn.c_2("pid") String pid,
            @hn.c_2("content") String content,
            @hn.c_2("contact") String contact,
            @hn.c_2("online_docs") List<String> onlineDocs
    );

    /**
     * 意见反馈上传文件
     * POST /index.php/home/feedback/fileUpload
     */
    @hn.l_2
    @hn.o_2("/index.php/home/feedback/fileUpload")
    b_2<UploadFileResponse> uploadFile(@hn.q_2 vl.y_2.c_2 file);

    /**
     * 判断license是否适合免费试用
     * POST /index.php/home/trial/isUserEligibleForTrial
     */
    @e_2
    @hn.o_2("/index.php/home/trial/isUserEligibleForTrial")
    b_2<FreeTrialChargeResponse> checkTrialEligibility(
            @hn.c_2("uid") String uid,
            @hn.c_2("license") String licenseString
    );

    /**
     * 获取系统通用配置
     * POST /index.php/home/system/getSetInfo
     */
    @hn.o_2("/index.php/home/system/getSetInfo")
    b_2<CommonResponse<SetInfo>> getSetInfo();



}
