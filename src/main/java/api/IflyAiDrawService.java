package api;

import com.selviro.ai.data.request.IflyAIDrawQueryRequest;
import com.selviro.ai.data.request.IflyAIDrawRequest;
import com.selviro.ai.data.response.IflyAIDrawQueryResponse;
import com.selviro.ai.data.response.IflyAIDrawResponse;

import fn.b_2;

import hn.a_2;
import hn.o_2;

public interface IflyAiDrawService {

    /**
     * Both draw calls are POSTs under the same prefix and are signed by DrawSignInterceptor.
     */
    @o_2("/v1/private/sd8921f64/create")
    b_2<IflyAIDrawResponse> createDraw(@a_2 IflyAIDrawRequest param);

    @o_2("/v1/private/sd8921f64/query")
    b_2<IflyAIDrawQueryResponse> queryDraw(@a_2 IflyAIDrawQueryRequest param);
}
