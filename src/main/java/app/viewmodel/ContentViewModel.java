package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.ApiClient;
import app.utils.Logger;

import com.dalravik.houshuxia.data.response.BannerListResponse;
import com.dalravik.houshuxia.data.response.ProductInfoListResponse;
import com.dalravik.houshuxia.data.response.QuestionListResponse;
import com.dalravik.houshuxia.data.response.VideoListResponse;

import fn.b_2;
import fn.d_2;
import fn.t_2;

import java.util.List;

/**
 * Loads the banner, product, question and video lists from the API, each into its own LiveData.
 * Unlike FeedbackViewModel, a null or empty list from getData() is still published.
 */
public class ContentViewModel extends ViewModel {
    private final MutableLiveData bannerList = new MutableLiveData<>();
    private final MutableLiveData videoList = new MutableLiveData<>();
    private final MutableLiveData questionList = new MutableLiveData<>();
    private final MutableLiveData productList = new MutableLiveData<>();

    public void loadBanners() {
        ApiClient.getApi().getBannerList().v0(new d_2() {
            @Override
            public void a(b_2 call, t_2 response) {
                // When response.d() is false nothing is published, and observers keep the previous
                // list.
                if (!response.d()) {
                    return;
                }

                BannerListResponse res = (BannerListResponse) response.a();
                if (res == null) return;

                List bannersData = res.getData();
                Logger.log("ContentViewModel", "getBannerList = " + bannersData);

                bannerList.l(bannersData);
            }

            // Network failures are not reported to observers. The last published list stays.
            @Override
            public void b(b_2 call, Throwable t) {
            }
        });
    }

    public MutableLiveData getBannerList() {
        return bannerList;
    }


    public void loadProducts() {
        ApiClient.getApi().getProductList().v0(new d_2() {
            @Override
            public void a(b_2 call, t_2 response) {
                if (!response.d()) {
                    return;
                }

                ProductInfoListResponse res = (ProductInfoListResponse) response.a();
                if (res == null) return;

                List products = res.getData();
                Logger.log("ContentViewModel", "getProductList = " + products);

                productList.l(products);
            }

            @Override
            public void b(b_2 call, Throwable t) {
            }
        });
    }

    public MutableLiveData getProductList() {
        return productList;
    }


    public void loadQuestions() {
        // The arguments are fixed literals. Repeated calls repeat the same request and replace the
        // list rather than adding to it.
        ApiClient.getApi().getQuestionList("1", "10").v0(new d_2() {
            @Override
            public void a(b_2 call, t_2 response) {
                if (!response.d()) {
                    return;
                }

                QuestionListResponse res = (QuestionListResponse) response.a();
                if (res == null) return;

                // This requires getData() to be non-null on any response that passes the checks
                // above.
                List questionData = res.getData().getAllData();
                Logger.log("ContentViewModel", "getQuestionList = " + questionData);

                questionList.l(questionData);
            }

            @Override
            public void b(b_2 call, Throwable t) {
            }
        });
    }

    public MutableLiveData getQuestionList() {
        return questionList;
    }

    public void loadVideos() {
        // Same fixed arguments as loadQuestions, with the same replace-not-append rule.
        ApiClient.getApi().getVideoList("1", "10").v0(new d_2() {
            @Override
            public void a(b_2 call, t_2 response) {
                if (!response.d()) {
                    return;
                }

                VideoListResponse res = (VideoListResponse) response.a();
                if (res == null) return;

                List videoData = res.getData().getAllData();
                Logger.log("ContentViewModel", "getVideoList = " + videoData);

                videoList.l(videoData);
            }


            @Override
            public void b(b_2 call, Throwable t) {
            }
        });
    }

    public MutableLiveData getVideoList() {
        return videoList;
    }
}
