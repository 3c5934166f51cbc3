/*
 * Declares the single chat call, a JSON POST whose path ChatSignInterceptor signs as a fixed
 * string.
 */
package api;

import com.selviro.ai.data.request.IflyAIChatRequest;
import com.selviro.ai.data.response.IflyAIChatResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IflyAiChatService {

    @POST("/v1/private/s56f331b2")
    Call<IflyAIChatResponse> chat(@Body IflyAIChatRequest param);
}
