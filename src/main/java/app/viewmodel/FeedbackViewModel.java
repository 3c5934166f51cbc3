/*
 * Fetches the feedback list over the shared Retrofit API and publishes it on one LiveData created
 * eagerly. Unsuccessful responses, null bodies, network failures and null or empty lists are all
 * dropped, so observers keep whatever they last saw.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.ApiClient;

import com.dalravik.houshuxia.data.response.FeedbackData;
import com.dalravik.houshuxia.data.response.FeedbackListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public  class FeedbackViewModel extends ViewModel {

    private MutableLiveData<List<FeedbackData>> feedbackLive = new MutableLiveData<>();


    public MutableLiveData<List<FeedbackData>> getFeedbackLive() {
        return feedbackLive;
    }

    public void loadFeedback() {
        ApiClient.getApi().getFeedbackList().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    return;
                }

                FeedbackListResponse res = (FeedbackListResponse) response.body();
                if (res == null) return;

                List<FeedbackData> feedbackData = res.getData();
                // For example, a successful response whose data is [] leaves observers on the
                // previous list, or with no value at all before the first load.
                if (feedbackData == null || feedbackData.isEmpty()) {
                    return;
                }
                getFeedbackLive().postValue(feedbackData);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }
}
