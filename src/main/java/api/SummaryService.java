package api;

import com.selviro.ai.data.request.IflyTextSummaryRequest;
import com.selviro.ai.data.response.IflySummaryResponse;

import fn.b_2;

import hn.a_2;
import hn.f_2;
import hn.o_2;
import hn.t_2;

/**
 * Both create calls post the same request type to separate async paths. queryResult sends only a
 * taskId.
 */
public interface SummaryService {
    // 总结
    @o_2("/analyze/template_summary/async")
    b_2<IflySummaryResponse<String>> createTemplateSummary(@a_2 IflyTextSummaryRequest param);

    // 思维导图
    @o_2("/analyze/mind_map/async")
    b_2<IflySummaryResponse<String>> createMindMap(@a_2 IflyTextSummaryRequest param);

    //查询结果
    @f_2("/analyze/result/query")
    b_2<IflySummaryResponse<String>> queryResult(@t_2("taskId") String param);
}
