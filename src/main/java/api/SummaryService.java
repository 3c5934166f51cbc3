/*
 * Declares the summary calls used through ApiClient.getApi: two async jobs that post the same
 * request type, and one GET that reads a result by task id.
 */
package api;

import com.selviro.ai.data.request.IflyTextSummaryRequest;
import com.selviro.ai.data.response.IflySummaryResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths start with /, so Retrofit resolves them from the host root and drops any path in the base
 * URL.
 */
public interface SummaryService {
    // 总结
    @POST("/analyze/template_summary/async")
    Call<IflySummaryResponse<String>> createTemplateSummary(@Body IflyTextSummaryRequest param);

    // 思维导图
    @POST("/analyze/mind_map/async")
    Call<IflySummaryResponse<String>> createMindMap(@Body IflyTextSummaryRequest param);

    //查询结果
    @GET("/analyze/result/query")
    Call<IflySummaryResponse<String>> queryResult(@Query("taskId") String param);
}
