package api;

import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.SecretKeyData;

import fn.b_2;

import hn.e_2;

/**
 * The caller supplies timestamp and access_token itself; KeyApiHolder adds no signing interceptor.
 */
public interface KeyApi {
    /**
     * 获取密钥
     */
    @e_2
    @hn.o_2("/index.php/home/secretKey/getSecretKey")
    b_2<CommonResponse<SecretKeyData>> fetchSecretKey(
            @hn.c_2("app_id") String appId,
            @hn.c_2("key_os_type") int keyOsType,
            @hn.c_2("timestamp") long timestamp,
            @hn.c_2("access_token") String accessToken,
            @hn.c_2("secret_id") String secretId
    );

}
