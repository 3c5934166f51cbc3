package app.order;

import com.selviro.ai.ui.AuthPayActivity;

import app.core.AuthManager;
import app.core.OrderTracker;
import app.core.StatisticsReporter;
import app.util.Logger;
import app.util.ThreadUtil;

/**
 * Result of one WeChat Pay order of AuthPayActivity. A paid order makes the licence be fetched
 * again from the server (the server grants it once the payment is booked); a failed or
 * cancelled one ends the waiting state with the pay-failed message.
 */
public class OrderCallback implements OrderTracker.OrderListener {

    public final AuthPayActivity activity;
    public final String orderId;

    public OrderCallback(AuthPayActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onPayResult(int errCode) {
        Logger.d("OrderCallback", "order " + orderId + " result " + errCode);
        // The result has arrived, so the pay timeout no longer applies.
        ThreadUtil.getInstance().removeMainCallbacks(activity.payTimeoutTask);
        if (errCode != 0) {
            activity.runOnUiThread(activity::onPayTimeout);
            return;
        }
        StatisticsReporter.getInstance().reportDeviceActivationPaymentSuccess();
        AuthManager.getInstance().fetchLicenseByDeviceId(new AuthManager.AuthCallback() {
            @Override
            public void onSuccess2() {
                activity.paying = false;
                activity.finish();
            }

            @Override
            public void onFail(int errorCode, String errorDes) {
                activity.onPayTimeout();
            }
        });
    }
}
