// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): three linked wheels fed by a LinkageProvider.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class LinkageWheelLayout extends BaseWheelLayout {
    private WheelView firstWheelView, secondWheelView, thirdWheelView;
    private ProgressBar loadingView;
    private LinkageProvider provider;

    public LinkageWheelLayout(Context context) {
        super(context);
    }

    public LinkageWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInit(Context context) {
        firstWheelView = addWheel(new WheelView(context));
        secondWheelView = addWheel(new WheelView(context));
        thirdWheelView = addWheel(new WheelView(context));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        firstWheelView.setOnWheelChangedListener((v, p) -> refreshSecond(0));
        secondWheelView.setOnWheelChangedListener((v, p) -> refreshThird(0));
    }

    public void setData(LinkageProvider provider) {
        this.provider = provider;
        if (provider == null) return;
        firstWheelView.setVisibility(provider.firstLevelVisible() ? View.VISIBLE : View.GONE);
        thirdWheelView.setVisibility(provider.thirdLevelVisible() ? View.VISIBLE : View.GONE);
        firstWheelView.setData(provider.provideFirstData());
        firstWheelView.setDefaultPosition(0);
        refreshSecond(0);
    }

    public void setDefaultValue(Object first, Object second, Object third) {
        if (provider == null) return;
        int i = Math.max(0, provider.findFirstIndex(first));
        firstWheelView.setDefaultPosition(i);
        int j = Math.max(0, provider.findSecondIndex(i, second));
        refreshSecond(j);
        int k = Math.max(0, provider.findThirdIndex(i, j, third));
        refreshThird(k);
    }

    public void setDefaultPosition(int first, int second, int third) {
        firstWheelView.setDefaultPosition(first);
        refreshSecond(second);
        refreshThird(third);
    }

    private void refreshSecond(int position) {
        if (provider == null) return;
        secondWheelView.setData(provider.linkageSecondData(firstWheelView.getCurrentPosition()));
        secondWheelView.setDefaultPosition(position);
        refreshThird(0);
    }

    private void refreshThird(int position) {
        if (provider == null || !provider.thirdLevelVisible()) return;
        thirdWheelView.setData(provider.linkageThirdData(firstWheelView.getCurrentPosition(), secondWheelView.getCurrentPosition()));
        thirdWheelView.setDefaultPosition(position);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public WheelView getFirstWheelView() { return firstWheelView; }

    public WheelView getSecondWheelView() { return secondWheelView; }

    public WheelView getThirdWheelView() { return thirdWheelView; }
}
