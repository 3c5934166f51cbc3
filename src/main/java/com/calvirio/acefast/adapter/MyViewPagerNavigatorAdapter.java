/*
 * Builds the tab strip and sliding underline for a MagicIndicator CommonNavigator over a
 * MyViewPager. One scaling title view is made per title, and tapping it moves the pager to that
 * page. getIndicator makes a line indicator whose width mode depends on isWidthWrap.
 */
package com.calvirio.acefast.adapter;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.calvirio.acefast.R;
import com.calvirio.acefast.widget.MyViewPager;
import com.calvirio.acefast.widget.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

//页面下横向进度控制器的Adapter
public class MyViewPagerNavigatorAdapter extends CommonNavigatorAdapter {

    String[] title;
    Context context;
    MyViewPager viewPager;
    /**
     * Read only when getIndicator runs, so setWidthWrap must be called before the navigator builds
     * its indicator.
     */
    boolean isWidthWrap;//页面指示器 长度固定、随文字长度变化

    public MyViewPagerNavigatorAdapter(Context context,String[] title,MyViewPager viewPager){
        this.context=context;
        this.title=title;
        this.viewPager=viewPager;
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView clipPagerTitleView = new ScaleTransitionPagerTitleView(context);
        clipPagerTitleView.setText(title[index]);
        clipPagerTitleView.setmEnableScale(true);
        clipPagerTitleView.setTextSize(14f);//非选中文字大小
        clipPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.text_white));
        // Normal and selected colors are the same, so the selected tab stands out only by its
        // scale and the underline.
        clipPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.text_white));
        clipPagerTitleView.setOnClickListener(v -> {
            // When viewPager is null, taps do nothing.
            if(viewPager!=null) viewPager.setCurrentItem(index);
        });
        return clipPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line's start edge uses an accelerating curve and its end edge a decelerating one
        // with factor 1.6, so the two edges move at different speeds during a swipe.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        if(isWidthWrap) indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
        return indicator;
    }

    @Override
    public float getTitleWeight(Context context, int index) {
        // Every tab gets the same weight of 1, so tabs share the width equally whenever weights
        // are applied.
        return 1;
    }


    public void setWidthWrap(boolean widthWrap) {
        this.isWidthWrap = widthWrap;
    }
}
