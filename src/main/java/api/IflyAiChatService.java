package api;

import com.selviro.ai.data.request.IflyAIChatRequest;
import com.selviro.ai.data.response.IflyAIChatResponse;

import fn.b_2;

import hn.a_2;
import hn.o_2;

public interface IflyAiChatService {

    /**
     * POST, so every call passes through ChatSignInterceptor.
     */
    @o_2("/v1/private/s56f331b2")
    b_2<IflyAIChatResponse> chat(@a_2 IflyAIChatRequest param);
}
