package api;

import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;

import fn.b_2;

import hn.a_2;

public interface ChatGptAzureApi {
    /**
     * The deployment name is fixed in the path, and the caller supplies api-version on each call.
     */
    @hn.o_2("/openai/deployments/gpt-4o-mini/chat/completions")
    b_2<ChatGptCompletionsResponse> getChatCompletions(
            @hn.t_2("api-version") String apiVersion,
            @a_2 ChatCompletionsAzureRequestBody body
    );
}
