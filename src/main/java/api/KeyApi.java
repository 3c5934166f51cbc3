/*
 * Declares one form-encoded POST that sends app id, OS type, timestamp, access token and secret
 * id, and returns a CommonResponse wrapping SecretKeyData.
 */
package api;

import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.SecretKeyData;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface KeyApi {
    /**
     * 获取密钥
     */
    @FormUrlEncoded
    @POST("/index.php/home/secretKey/getSecretKey")
    Call<CommonResponse<SecretKeyData>> fetchSecretKey(
            @Field("app_id") String appId,
            @Field("key_os_type") int keyOsType,
            @Field("timestamp") long timestamp,
            @Field("access_token") String accessToken,
            @Field("secret_id") String secretId
    );

}
