package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.ApiClient;

import com.dalravik.houshuxia.data.response.FeedbackData;
import com.dalravik.houshuxia.data.response.FeedbackListResponse;

import fn.b_2;
import fn.d_2;
import fn.t_2;

import java.util.List;

/**
 * Loads the feedback list into feedbackLive.
 */
public  class FeedbackViewModel extends ViewModel {

    private MutableLiveData<List<FeedbackData>> feedbackLive = new MutableLiveData<>();


    public MutableLiveData<List<FeedbackData>> getFeedbackLive() {
        return feedbackLive;
    }

    public void loadFeedback() {
        ApiClient.getApi().getFeedbackList().v0(new d_2() {
            @Override
            public void a(b_2 call, t_2 response) {
                if (!response.d()) {
                    return;
                }

                FeedbackListResponse res = (FeedbackListResponse) response.a();
                if (res == null) return;

                List<FeedbackData> feedbackData = res.getData();
                // A null or empty list is not published, so observers keep the previous list and
                // never receive an empty one from here.
                if (feedbackData == null || feedbackData.isEmpty()) {
                    return;
                }
                getFeedbackLive().l(feedbackData);
            }

            // Failures are dropped without notifying observers.
            @Override
            public void b(b_2 call, Throwable t) {
            }
        });
    }
}
