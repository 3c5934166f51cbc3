package app.network;

import com.dalravik.houshuxia.data.response.BannerListResponse;
import com.dalravik.houshuxia.data.response.FeedbackListResponse;
import com.dalravik.houshuxia.data.response.ProductInfoListResponse;
import com.dalravik.houshuxia.data.response.QuestionListResponse;
import com.dalravik.houshuxia.data.response.VideoListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Content of the host cloud shown by HomeFragment and its lists, plus the user's feedback list.
 * page and size are decimal strings (callers pass "1", "10").
 */
public interface ContentApi {
    @GET("app/content/banner")
    Call<BannerListResponse> getBannerList();

    @GET("app/content/product")
    Call<ProductInfoListResponse> getProductList();

    @GET("app/content/question")
    Call<QuestionListResponse> getQuestionList(@Query("page") String page, @Query("size") String size);

    @GET("app/content/video")
    Call<VideoListResponse> getVideoList(@Query("page") String page, @Query("size") String size);

    @GET("app/feedback/list")
    Call<FeedbackListResponse> getFeedbackList();
}
