/*
 * Declares the create and query calls for drawing jobs under one path prefix.
 */
package api;

import com.selviro.ai.data.request.IflyAIDrawQueryRequest;
import com.selviro.ai.data.request.IflyAIDrawRequest;
import com.selviro.ai.data.response.IflyAIDrawQueryResponse;
import com.selviro.ai.data.response.IflyAIDrawResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IflyAiDrawService {

    @POST("/v1/private/sd8921f64/create")
    Call<IflyAIDrawResponse> createDraw(@Body IflyAIDrawRequest param);

    /**
     * Query is also a POST, so DrawSignInterceptor signs it with its own path.
     */
    @POST("/v1/private/sd8921f64/query")
    Call<IflyAIDrawQueryResponse> queryDraw(@Body IflyAIDrawQueryRequest param);
}
