/*
 * Declares one Retrofit call that posts a chat-completions request body as JSON to a fixed
 * gpt-4o-mini deployment path, with api-version as a query parameter.
 */
package api;

import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChatGptAzureApi {
    @POST("/openai/deployments/gpt-4o-mini/chat/completions")
    Call<ChatGptCompletionsResponse> getChatCompletions(
            @Query("api-version") String apiVersion,
            @Body ChatCompletionsAzureRequestBody body
    );
}
