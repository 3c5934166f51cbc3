/*
 * Lets the user pick a charge plan for a device named by intent extras, then either activates a
 * trial (charge id "0") or creates an order and passes its parameters to the WeChat SDK. initData
 * reads the extras and starts the view model requests. The observed charge list feeds
 * bindChargeInfos, which tags each plan card with its ChargeInfo. selectOneCharge copies a tag
 * into selectedChargeInfo, and startPay then acts on it. The list needs at least eight entries:
 * indexes 0–3 fill the week, month, quarter and year cards, and 4–7 replace them once
 * hasDiscountUsed is true. Back presses go through onBottomButtonClick, and a 60-second timeout,
 * rechecked on resume, ends a pending payment.
 */
package com.selviro.ai.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import app.ids.StyleIds;

import app.core.AppSettings;
import app.core.LoginManager;
import app.core.OrderTracker;
import app.core.StatisticsReporter;

import app.files.CacheKeys;

import app.order.OrderCallback;

import app.ui.binding.ActivityAuthPayBinding;

import app.util.AboutInfoUtils;
import app.util.DebouncedClickListener;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StringUtils;
import app.util.ThreadUtil;
import util.ToastUtils;
import app.util.ViewUtils;

import app.viewmodel2.AuthPayViewModel;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selviro.ai.data.response.ChargeInfo;
import com.selviro.ai.data.response.PayData;
import com.selviro.ai.data.response.PayDataInfo;
import com.selviro.ai.data.response.UserInfo;
import com.selviro.ai.ui.base.BaseActivity;

import dialog.ConfirmCancelDialog;
import dialog.MessageDialogFragment;
import dialog.ProgressDialogFragment;

import java.util.List;

public class AuthPayActivity extends BaseActivity<ActivityAuthPayBinding> {

    /**
     * Each dialog is created once and reused; its show method returns early while it is already
     * showing, so repeated calls never stack copies.
     */
    public final ConfirmCancelDialog confirmDialog = new ConfirmCancelDialog();
    public final ProgressDialogFragment loadingDialog = new ProgressDialogFragment();
    public final MessageDialogFragment tipDialog = new MessageDialogFragment();

    /**
     * These default to empty, and initData resets them to empty when the extras are absent, so the
     * view model requests get non-null strings.
     */
    public String deviceBid = "";
    public String devicePid = "";
    /**
     * Required extras: initData finishes the activity when either one is null or empty.
     */
    public String deviceName;
    public String deviceMac;
    public AuthPayViewModel viewModel;
    public IWXAPI wxApi;

    /**
     * When true, bindChargeInfos reads indexes 4–7 instead of 0–3 and the next back press just
     * finishes. It is loaded per user id in initData and written back when the offer is shown.
     */
    public boolean hasDiscountUsed = false;
    /**
     * Set only by selectOneCharge from a view tag; stays null until a list of eight or more
     * entries is bound, and startPay then only logs.
     */
    public ChargeInfo selectedChargeInfo;

    /**
     * Set true only after sendReq succeeds; checkPayTimeout uses it with payStartTime to work out
     * how much timeout is left after the activity resumes.
     */
    public boolean paying;
    public long payStartTime;

    /**
     * An enabled callback catches every system back press, so it runs the same offer logic as the
     * back icon instead of closing at once.
     */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onBottomButtonClick();
        }
    };

    /**
     * A single Runnable instance, so removeMainCallbacks can cancel exactly the posted timeout
     * before reposting it and in onDestroy.
     */
    public final Runnable payTimeoutTask = this::onPayTimeout;

    /**
     * An IllegalStateException from dismiss is caught and only logged, so a callback arriving at
     * an awkward lifecycle moment cannot crash the screen.
     */
    private void hideLoading() {
        try {
            loadingDialog.dismiss();
        } catch (IllegalStateException e) {
            Logger.e(tag, "hideLoadingDialog error");
        }
    }

    private void onCancelClick(View v) {
        onBottomButtonClick();
    }


    private void showLoading() {
        if (loadingDialog.isShowing()) {
            return;
        }
        // Not cancelable, so the user cannot dismiss it while a trial activation or payment is
        // still pending.
        loadingDialog.setCancelable(false);
        loadingDialog.show(getSupportFragmentManager(), tag);
    }

    private void showError(String message) {
        // No button listener is passed, which also replaces any listener left on the shared tip
        // dialog.
        showTipDialog(message, null);
    }

    @Override
    public void initData() {
        StatisticsReporter.getInstance().reportDeviceActivationPaymentEnter();
        Intent intent = getIntent();
        deviceName = intent.getStringExtra("device_name");
        deviceMac = intent.getStringExtra("device_mac");
        deviceBid = intent.getStringExtra("device_bid");
        devicePid = intent.getStringExtra("device_pid");

        // Name and MAC are both required; without them the screen closes before anything is
        // requested or bound.
        if (StringUtils.isNullOrEmpty(deviceName) || StringUtils.isNullOrEmpty(deviceMac)) {
            finish();
            return;
        }
        if (null == deviceBid) {
            deviceBid = "";
        }
        if (null == devicePid) {
            devicePid = "";
        }

        //显示设备信息
        binding.tvDeviceInfo.setText(getString(StyleIds.deviceInfoFormat, deviceName, deviceMac));

        //初始化优惠记录标识
        if (LoginManager.getInstance().isLoggedIn()) {
            UserInfo userInfo = LoginManager.getInstance().getUserInfo();
            // The flag is keyed by user id, so each account sees the back-press offer once across
            // launches; logged-out users keep the initial false.
            hasDiscountUsed = PrefsHelper.getInstance().getBoolean(CacheKeys.forUser(userInfo.getUid()), false);
        }

        //初始化微信支付sdk
        wxApi = WXAPIFactory.createWXAPI(this, AppSettings.getInstance().getWechatAppId());
        // The same app id is used to create and register the API; startPay checks wxApi for
        // installation and doWxPay sends through it.
        wxApi.registerApp(AppSettings.getInstance().getWechatAppId());

        //初始化viewModel
        viewModel = new ViewModelProvider(this).get(AuthPayViewModel.class);

        //监听套餐列表
        viewModel.getChargeList().observe(this, list -> bindChargeInfos((List<ChargeInfo>) list));
        //监听优惠信息
        viewModel.getChargeInfo().observe(this, chargeInfo -> bindCouponTip(chargeInfo));

        //请求套餐列表
        viewModel.fetchChargeList(deviceBid, devicePid);
        //请求演示视频
        viewModel.fetchVideoDemoUrl();
        //领取试用资格
        viewModel.fetchUserEligibleForTrial();
    }

    @Override
    public void initListener() {
        // Registered with this activity as the lifecycle owner, so it is only active while the
        // activity is started.
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        //返回
        binding.ivBack.setOnClickListener(this::onCancelClick);

        //激活按钮
        binding.btnActivate.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                StatisticsReporter.getInstance().reportDeviceActivationPaymentClick();
                startPay();
            }
        });

        //支付选项
        binding.layoutMonth.setOnClickListener(this::selectOneCharge);
        binding.layoutQuarter.setOnClickListener(this::selectOneCharge);
        binding.layoutYear.setOnClickListener(this::selectOneCharge);
        binding.layoutWeek.setOnClickListener(this::selectOneCharge);
        binding.layoutDemoVideo.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Uses the current LiveData value; while the URL has not loaded, or is empty, the
                // tap does nothing.
                String videoUrl = viewModel.getDemoVideoUrl().getValue();
                if (StringUtils.isNullOrEmpty(videoUrl)) {
                    return;
                }
                AboutInfoUtils.copyText(AuthPayActivity.this, videoUrl);
            }
        });

        binding.layoutCoupon.setOnClickListener(this::selectOneCharge);

    }

    @Override
    public void initView() {
        //划线价
        binding.tvMonthOldPrice.setPaintFlags(binding.tvMonthOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.tvQuarterOldPrice.setPaintFlags(binding.tvQuarterOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.tvYearOldPrice.setPaintFlags(binding.tvYearOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.tvWeekOldPrice.setPaintFlags(binding.tvWeekOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Handles the trial path with an explicit activity reference. Both a failure callback and a
     * false result hide the loading dialog and show the activateFailed text.
     */
    public static class ActivateTrialCallback implements AuthPayViewModel.PayCallback<Boolean> {

        private final AuthPayActivity activity;

        public ActivateTrialCallback(AuthPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Boolean success) {
            onPayResult(success);
        }

        @Override
        public void onFailure() {
            //隐藏加载框
            activity.hideLoading();
            activity.showError(activity.getString(StyleIds.activateFailed));
        }

        public void onPayResult(Boolean success) {
            if (!success) {
                //隐藏加载框
                activity.hideLoading();
                //展示提示
                activity.showError(activity.getString(StyleIds.activateFailed));
                return;
            }

            //支付成功
            ThreadUtil.getInstance().postMainDelayed(this::onDelayedSuccess, 500);

        }


        public final void onDelayedSuccess() {
            //隐藏加载框
            activity.hideLoading();
            //搜集统计
            StatisticsReporter.getInstance().reportDeviceActivationPaymentSuccess();
            //支付完成
            activity.showTipDialog(activity.getString(StyleIds.activateSuccess), new FinishListener(this));
        }

        /**
         * Reaches the activity through the callback's private field, which is visible here because
         * both classes are nested in AuthPayActivity.
         */
        public static class FinishListener implements MessageDialogFragment.ButtonListener {

            public final ActivateTrialCallback payCallback;

            public FinishListener(ActivateTrialCallback payCallback) {
                this.payCallback = payCallback;
            }

            @Override
            public void onPositiveClick() {
                payCallback.activity.finish();
            }

            @Override
            public void onNegativeClick() {
                payCallback.activity.finish();
            }
        }
    }

    /**
     * 触发支付
     */
    public void startPay() {
        // The agreement checkbox gates both the trial and paid paths; when unchecked, the box is
        // highlighted and a toast shown instead.
        if (!binding.cbAgreement.isChecked()) {
            ViewUtils.highlightView(binding.cbAgreement);
            ToastUtils.showShortToast(this, getString(StyleIds.agreeTermsTip));
            return;
        }

        if (selectedChargeInfo == null) {
            Logger.e(tag, "selectedChargeInfo is null");
            return;
        }

        String chargeId = selectedChargeInfo.getChargeId();
        Logger.d(tag, "selectedChargeInfo " + selectedChargeInfo.toString());
        // Every paid order is requested with payWay "1".
        String payWay = "1";
        // A charge id of "0" takes the trial path: no WeChat check and no order, only
        // activateUserTrial with the device fields.
        if (chargeId.equals("0")) {
            showLoading();
            //领取试用资格
            viewModel.activateUserTrial(deviceBid, devicePid, deviceMac, deviceName, new ActivateTrialCallback(this));
            return;
        }

        // Only paid plans need the WeChat app; the trial path has already returned.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShortToast(this,
                    getString(StyleIds.wechatNotInstalled));
            return;
        }

        //4. 发起支付
        viewModel.requestPayData(chargeId, payWay, deviceBid, devicePid, deviceMac, deviceName, new AuthPayViewModel.PayCallback<PayDataInfo>() {
            @Override
            public void onSuccess(PayDataInfo payDataInfo) {
                handlePayData(payDataInfo);
            }

            @Override
            public void onFailure() {
                showError(getString(StyleIds.createOrderFailed));
            }


            public void handlePayData(PayDataInfo payDataInfo) {
                doWxPay(payDataInfo);
            }
        });

    }

    /**
     * Validates the order id and pay data, registers the order with OrderTracker, then copies
     * every pay field into a PayReq and sends it.
     */
    public final synchronized void doWxPay(PayDataInfo payDataInfo) {
        String orderId = payDataInfo.getOrderId();
        PayData payData = payDataInfo.getPayData();
        if (StringUtils.isNullOrEmpty(orderId) || payData == null) {
            showError(getString(StyleIds.payFailed));
            return;
        }
        // Tracking is registered under tag and this order id before the request is sent.
        OrderTracker.getInstance().track(tag, new OrderCallback(this, orderId));
        //5. 构建微信支付参数
        PayReq request = new PayReq();
        request.appId = payData.getAppId();
        request.partnerId = payData.getPartnerId();
        request.prepayId = payData.getPrepayId();
        request.packageValue = payData.getPackageValue();
        request.nonceStr = payData.getNonceStr();
        request.timeStamp = payData.getTimeStamp();
        request.sign = payData.getSign();
        //6. 发送支付请求
        boolean success = wxApi.sendReq(request);
        if (success) {
            //显示加载框
            showLoading();
            // Removing before posting leaves one pending timeout even when doWxPay runs again.
            ThreadUtil.getInstance().removeMainCallbacks(payTimeoutTask);
            ThreadUtil.getInstance().postMainDelayed(payTimeoutTask, 60 * 1000);
            paying = true;
            // Wall-clock start time, so checkPayTimeout can post only the remaining part of the 60
            // 000 ms.
            payStartTime = System.currentTimeMillis();
        } else {
            paying = false;
            ThreadUtil.getInstance().removeMainCallbacks(payTimeoutTask);
            showError(getString(StyleIds.payFailed));
        }
    }

    /**
     * Called from onResume. If 45 000 ms have passed, the timeout is reposted for 15 000 ms; after
     * 70 000 ms the payment fails at once. An elapsed time of zero or less leaves the pending task
     * as it is.
     */
    public final void checkPayTimeout() {
        if (!paying) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - payStartTime;
        if (elapsed > 60 * 1000) {
            paying = false;
            ThreadUtil.getInstance().removeMainCallbacks(payTimeoutTask);
            hideLoading();
            showError(getString(StyleIds.payFailed));
        } else if (elapsed > 0) {
            // 重新安排剩余的超时时间
            ThreadUtil.getInstance().removeMainCallbacks(payTimeoutTask);
            ThreadUtil.getInstance().postMainDelayed(payTimeoutTask, 60 * 1000 - elapsed);
        }
    }

    public final void onBottomButtonClick() {
        // The offer is shown only while hasDiscountUsed is false and index 4–7 holds a discounted
        // entry; otherwise back finishes.
        if (!hasDiscountUsed) {
            ChargeInfo discountCharge = findDiscountCharge();
            if (discountCharge == null) {
                finish();
                return;
            }
            hasDiscountUsed = true;
            // Rebinding with the flag now true swaps the cards to indexes 4–7 and preselects the
            // discounted one, so confirming the dialog pays for it through startPay.
            bindChargeInfos((List<ChargeInfo>) viewModel.getChargeList().getValue());
            if (LoginManager.getInstance().isLoggedIn()) {
                UserInfo userInfo = LoginManager.getInstance().getUserInfo();
                PrefsHelper.getInstance().putBoolean(CacheKeys.forUser(userInfo.getUid()), true);
            }
            // For example, if index 5 is the first discounted entry, the message gets that entry's
            // duration text and sale price.
            String message = getString(StyleIds.discountOfferFormat, getTimeDesc(discountCharge), discountCharge.getSalePrice());
            showConfirmDialog(message);
        } else {
            // 返回上一页面
            finish();
        }
    }


    /**
     * Looks only at indexes 4–7, in week, month, quarter, year order, and returns the first whose
     * isDiscount is "1"; a short or missing list gives null.
     */
    public final ChargeInfo findDiscountCharge() {
        List<ChargeInfo> chargeInfoList = (List<ChargeInfo>) viewModel.getChargeList().getValue();
        if (chargeInfoList == null || chargeInfoList.size() < 8) {
            return null;
        }
        ChargeInfo weekInfo = chargeInfoList.get(4);
        ChargeInfo monthInfo = chargeInfoList.get(5);
        ChargeInfo quarterInfo = chargeInfoList.get(6);
        ChargeInfo yearInfo = chargeInfoList.get(7);

        if ("1".equals(weekInfo.getIsDiscount())) {
            return weekInfo;
        } else if ("1".equals(monthInfo.getIsDiscount())) {
            return monthInfo;
        } else if ("1".equals(quarterInfo.getIsDiscount())) {
            return quarterInfo;
        } else if ("1".equals(yearInfo.getIsDiscount())) {
            return yearInfo;
        } else {
            return null;
        }
    }


    /**
     * Maps timeType "1" to "4" to the permanent, day, month and year strings; for "3" with
     * timeCount 6, durationMonthsFormat is formatted with 6. Null or other values give "".
     */
    public final String getTimeDesc(ChargeInfo chargeInfo) {
        if (chargeInfo == null) {
            return "";
        }
        String timeType = chargeInfo.getTimeType();
        if ("1".equals(timeType)) {
            return getString(StyleIds.durationPermanent);
        } else if ("2".equals(timeType)) {
            return getString(StyleIds.durationDaysFormat, chargeInfo.getTimeCount());
        } else if ("3".equals(timeType)) {
            return getString(StyleIds.durationMonthsFormat, chargeInfo.getTimeCount());
        } else if ("4".equals(timeType)) {
            return getString(StyleIds.durationYearsFormat, chargeInfo.getTimeCount());
        } else {
            return "";
        }
    }


    @Override
    public ActivityAuthPayBinding createBinding() {
        return ActivityAuthPayBinding.inflate(getLayoutInflater());
    }

    public final void onPayTimeout() {
        // While state is saved nothing changes and paying stays true, so checkPayTimeout on the
        // next resume handles the expiry.
        if (!getSupportFragmentManager().isStateSaved()) {
            paying = false;
            hideLoading();
            showError(getString(StyleIds.payFailed));
        }
    }

    public final void showConfirmDialog(String message) {
        if (confirmDialog.isShowing()) {
            return;
        }
        // Confirming runs startPay with whatever card bindChargeInfos just preselected; cancelling
        // only closes the dialog.
        confirmDialog.setHint(message);
        confirmDialog.setListener(new ConfirmCancelDialog.ConfirmCancelListener() {
            @Override
            public void onConfirmed() {
                startPay();
            }

            @Override
            public void onCancelled() {
            }
        });
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    public final void showTipDialog(String message, MessageDialogFragment.ButtonListener listener) {
        if (tipDialog.isShowing()) {
            return;
        }
        // The shared tip dialog is fully reconfigured on each call: no icon, no buttons, not
        // cancelable, and the listener is replaced by the one given.
        tipDialog.setIconResId(0);
        tipDialog.setShowButtons(false);
        tipDialog.setCancelable(false);
        tipDialog.setTitle(getString(StyleIds.tipTitle));
        tipDialog.setMessage(message);
        tipDialog.setListener(listener);
        tipDialog.show(getSupportFragmentManager(), tag);
    }


    public final void bindChargeInfos(List<ChargeInfo> chargeInfoList) {
        // With fewer than eight entries nothing is bound, so cards keep no tag and startPay cannot
        // proceed.
        if (chargeInfoList == null || chargeInfoList.size() < 8) {
            return;
        }

        // The offset is 0 before the discount offer and 4 after it, so for example the month card
        // reads index 1, then index 5.
        ChargeInfo weekInfo = chargeInfoList.get(hasDiscountUsed ? 4 : 0);
        ChargeInfo monthInfo = chargeInfoList.get(hasDiscountUsed ? 5 : 1);
        ChargeInfo quarterInfo = chargeInfoList.get(hasDiscountUsed ? 6 : 2);
        ChargeInfo yearInfo = chargeInfoList.get(hasDiscountUsed ? 7 : 3);

        //存储数据
        binding.layoutMonth.setTag(monthInfo);
        binding.layoutQuarter.setTag(quarterInfo);
        binding.layoutYear.setTag(yearInfo);
        binding.layoutWeek.setTag(weekInfo);

        {
            SpannableString currentPriceSpanText = new SpannableString("¥" + monthInfo.getSalePrice());
            // The half-size span covers only index 0, the currency sign, leaving the amount at
            // full size.
            currentPriceSpanText.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString originPriceSpanText = new SpannableString("¥" + monthInfo.getOldPrice());
            originPriceSpanText.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvMonthDuration.setText(getTimeDesc(monthInfo));
            binding.tvMonthPrice.setText(currentPriceSpanText);
            // The old price shows only for an entry marked discounted, where the strike-through
            // from initView applies.
            binding.tvMonthOldPrice.setVisibility("1".equals(monthInfo.getIsDiscount()) ? View.VISIBLE : View.GONE);
            binding.tvMonthOldPrice.setText(originPriceSpanText);
        }

        {
            SpannableString currentPriceSpanText = new SpannableString("¥" + quarterInfo.getSalePrice());
            currentPriceSpanText.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString originPriceSpanText = new SpannableString("¥" + quarterInfo.getOldPrice());
            originPriceSpanText.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvQuarterDuration.setText(getTimeDesc(quarterInfo));
            binding.tvQuarterPrice.setText(currentPriceSpanText);
            binding.tvQuarterOldPrice.setVisibility("1".equals(quarterInfo.getIsDiscount()) ? View.VISIBLE : View.GONE);
            binding.tvQuarterOldPrice.setText(originPriceSpanText);
        }
        {
            SpannableString currentPriceSpanText = new SpannableString("¥" + yearInfo.getSalePrice());
            currentPriceSpanText.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString originPriceSpanText = new SpannableString("¥" + yearInfo.getOldPrice());
            originPriceSpanText.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvYearDuration.setText(getTimeDesc(yearInfo));
            binding.tvYearPrice.setText(currentPriceSpanText);
            binding.tvYearOldPrice.setVisibility("1".equals(yearInfo.getIsDiscount()) ? View.VISIBLE : View.GONE);
            binding.tvYearOldPrice.setText(originPriceSpanText);
        }

        {
            SpannableString currentPriceSpanText = new SpannableString("¥" + weekInfo.getSalePrice());
            currentPriceSpanText.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString originPriceSpanText = new SpannableString("¥" + weekInfo.getOldPrice());
            originPriceSpanText.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvWeekDuration.setText(getTimeDesc(weekInfo));
            binding.tvWeekPrice.setText(currentPriceSpanText);
            binding.tvWeekOldPrice.setVisibility("1".equals(weekInfo.getIsDiscount()) ? View.VISIBLE : View.GONE);
            binding.tvWeekOldPrice.setText(originPriceSpanText);
        }

        //选中
        if ("1".equals(weekInfo.getIsDiscount())) {
            selectOneCharge(binding.layoutWeek);
        } else {
            if ("1".equals(monthInfo.getIsDiscount())) {
                selectOneCharge(binding.layoutMonth);
            } else if ("1".equals(quarterInfo.getIsDiscount())) {
                selectOneCharge(binding.layoutQuarter);
            } else if ("1".equals(yearInfo.getIsDiscount())) {
                selectOneCharge(binding.layoutYear);
            } else {
                selectOneCharge(binding.layoutMonth);
            }
        }
    }

    public final void bindCouponTip(ChargeInfo chargeInfo) {
        // A null charge gives an empty duration after the prefix and a null tag, which
        // selectOneCharge then ignores.
        binding.tvCouponTip.setText(getString(StyleIds.couponTipPrefix) + getTimeDesc(chargeInfo));
        binding.layoutCoupon.setVisibility(View.VISIBLE);
        binding.layoutCoupon.setTag(chargeInfo);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs after the user returns from the WeChat app, to fail or re-time a payment whose
        // timeout came due while away.
        checkPayTimeout();
    }

    @Override
    public void onDestroy() {
        // The pending timeout is removed so onPayTimeout cannot run after the activity is
        // destroyed.
        ThreadUtil.getInstance().removeMainCallbacks(payTimeoutTask);
        super.onDestroy();
    }

    public void selectOneCharge(View targetView) {
        // Views without a ChargeInfo tag change nothing; otherwise all five rows, coupon included,
        // are cleared so only the tapped one stays selected.
        if (targetView.getTag() instanceof ChargeInfo) {
            selectedChargeInfo = (ChargeInfo) targetView.getTag();
            binding.layoutMonth.setSelected(false);
            binding.layoutQuarter.setSelected(false);
            binding.layoutYear.setSelected(false);
            binding.layoutWeek.setSelected(false);
            binding.layoutCoupon.setSelected(false);
            targetView.setSelected(true);
        }
    }

}
