/*
 * Loads four lists of remote content through the shared Retrofit API: banners, products, questions
 * and videos. Each list has its own LiveData. Each load method enqueues an asynchronous call and,
 * on a successful response with a body, posts the body's data list. An unsuccessful response, a
 * null body or a network failure posts nothing, so observers keep the last list. The LiveData
 * fields are created eagerly and never replaced, so screens can subscribe before any load has run.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.ApiClient;
import app.util.Logger;

import com.dalravik.houshuxia.data.response.BannerData;
import com.dalravik.houshuxia.data.response.BannerListResponse;
import com.dalravik.houshuxia.data.response.ProductInfo;
import com.dalravik.houshuxia.data.response.QuestionData;
import com.dalravik.houshuxia.data.response.VideoData;
import com.dalravik.houshuxia.data.response.ProductInfoListResponse;
import com.dalravik.houshuxia.data.response.QuestionListResponse;
import com.dalravik.houshuxia.data.response.VideoListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class ContentViewModel extends ViewModel {
    private final MutableLiveData<List<BannerData>> bannerList = new MutableLiveData<>();
    private final MutableLiveData<List<VideoData>> videoList = new MutableLiveData<>();
    private final MutableLiveData<List<QuestionData>> questionList = new MutableLiveData<>();
    private final MutableLiveData<List<ProductInfo>> productList = new MutableLiveData<>();

    public void loadBanners() {
        // enqueue returns at once, and the callback runs later. postValue is used so publishing
        // does not depend on which thread runs the callback.
        ApiClient.getApi().getBannerList().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // When response.isSuccessful() is false nothing is published, and observers keep the previous
                // list.
                if (!response.isSuccessful()) {
                    return;
                }

                BannerListResponse res = (BannerListResponse) response.body();
                if (res == null) return;

                // The data list is posted as it is, so a null list inside a non-null body reaches
                // observers as null.
                List bannersData = res.getData();
                Logger.log("ContentViewModel", "getBannerList = " + bannersData);

                bannerList.postValue(bannersData);
            }

            // Failures are dropped without logging or posting, and nothing retries.
            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }

    /**
     * Returned as MutableLiveData, so callers can also write to it.
     */
    public MutableLiveData<List<BannerData>> getBannerList() {
        return bannerList;
    }


    public void loadProducts() {
        ApiClient.getApi().getProductList().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    return;
                }

                ProductInfoListResponse res = (ProductInfoListResponse) response.body();
                if (res == null) return;

                List products = res.getData();
                Logger.log("ContentViewModel", "getProductList = " + products);

                // Same guards as loadBanners: only a successful response with a non-null body is
                // published.
                productList.postValue(products);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }

    public MutableLiveData<List<ProductInfo>> getProductList() {
        return productList;
    }


    public void loadQuestions() {
        // Both arguments are fixed strings, so every call requests the same data again rather than
        // a further slice.
        ApiClient.getApi().getQuestionList("1", "10").enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    return;
                }

                QuestionListResponse res = (QuestionListResponse) response.body();
                if (res == null) return;

                // Question data sits one level deeper than banners: getData() returns a wrapper,
                // and getAllData() extracts the list. A null wrapper would throw
                // NullPointerException here.
                List questionData = res.getData().getAllData();
                Logger.log("ContentViewModel", "getQuestionList = " + questionData);

                questionList.postValue(questionData);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }

    public MutableLiveData<List<QuestionData>> getQuestionList() {
        return questionList;
    }

    public void loadVideos() {
        // Uses the same fixed argument pair as loadQuestions.
        ApiClient.getApi().getVideoList("1", "10").enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    return;
                }

                VideoListResponse res = (VideoListResponse) response.body();
                if (res == null) return;

                // As with questions, the list is unwrapped through getData().getAllData().
                List videoData = res.getData().getAllData();
                Logger.log("ContentViewModel", "getVideoList = " + videoData);

                videoList.postValue(videoData);
            }


            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }

    public MutableLiveData<List<VideoData>> getVideoList() {
        return videoList;
    }
}
