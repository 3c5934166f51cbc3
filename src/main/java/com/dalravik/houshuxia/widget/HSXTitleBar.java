/*
 * Title bar built from an inflated layout with a back button, a title and subtitle, an optional
 * right icon inside a clickable right area, and a top shadow. The constructor inflates the layout
 * into this view, looks up the children and then applies XML attributes, so the setters work only
 * after construction. The back button finishes the hosting context cast to an Activity, so the bar
 * must be created with an Activity context.
 */
package com.dalravik.houshuxia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalravik.houshuxia.R;

public class HSXTitleBar extends LinearLayout {

    public View shadowView;     // 阴影
    public View rightButton;    // 整个右按钮
    public ImageView backButton;
    public TextView titleView;    // 中间标题
    public TextView subtitleView;    // 副标题
    public ImageView rightIcon;   // 右侧 icon


    public boolean backEnabled = true; // 默认 true

    /**
     * Disables the back button's clicks and records the flag that getBackEnable reports.
     */
    public void setBackEnable(boolean enable) {
        backButton.setEnabled(enable);
        backEnabled = enable;
    }

    public boolean getBackEnable() {
        return backEnabled;
    }

    public HSXTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {


        // 加载布局（自身作为父容器）
        inflate(context, R.layout.H0, this);

        // These children must exist in the inflated layout; applyAttributes and the setters use
        // them without null checks.
        shadowView = findViewById(R.id.r4);
        rightButton = findViewById(R.id.s4);
        backButton = findViewById(R.id.I);
        rightIcon = findViewById(R.id.q0);

        // 点击效果绑定：返回按钮
        backButton.setOnClickListener(this::onBackClick);

        titleView = findViewById(R.id.P4);
        subtitleView = findViewById(R.id.M4);


        // 解析 XML 自定义属性
        applyAttributes(attrs, defStyleAttr);


    }

    public final void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = getContext().obtainStyledAttributes(
                attrs, R.styleable.HSXTitleBar,
                defStyleAttr, 0
        );

        // 标题
        String titleText = ta.getString(R.styleable.HSXTitleBar_hsxTitleText);
        // A missing attribute gives null, which leaves the title empty.
        titleView.setText(titleText);


        // 副标题
        String titleSubText = ta.getString(R.styleable.HSXTitleBar_hsxTitleSubText);
        subtitleView.setText(titleSubText);

        // 阴影：属性为 true 时隐藏
        boolean showTopShadow = ta.getBoolean(R.styleable.HSXTitleBar_hsxHideTopShadow, false);
        // INVISIBLE keeps the shadow's space in the layout, unlike the GONE used for the right
        // icon below.
        shadowView.setVisibility(showTopShadow ? INVISIBLE : VISIBLE);


        // 右侧图标
        int rightIconRes = ta.getResourceId(R.styleable.HSXTitleBar_hsxRightIcon, 0);
        // 0 means the attribute was not set, in which case the icon is taken out of the layout
        // with GONE.
        if (rightIconRes != 0) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(rightIconRes);
        } else {
            rightIcon.setVisibility(View.GONE);
        }

        // The TypedArray is recycled after all attributes are read, as the framework requires.
        ta.recycle();
    }


    // 点击回调
    public final void onBackClick(View v) {
        ((Activity) getContext()).finish();
    }

    /**
     * The listener goes on the whole right area, not just the icon.
     */
    public void setRightClickListener(OnClickListener l) {
        rightButton.setOnClickListener(l);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }
}
