/*
 * Checkbox whose label is replaced by a fixed agreement text holding two link substrings. One
 * opens the privacy agreement and the other the service agreement, and both are drawn in the
 * highlight colour without underline.
 */
package com.selviro.ai.ui.customview;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.res.ColorIds;
import app.ids.StyleIds;
import app.util.AboutInfoUtils;

/**
 * 协议复选框
 * 功能：文字中的两处协议可点击查看
 */
public class AgreementCheckBox extends AppCompatCheckBox {

    /**
     * 构造方法
     */
    public AgreementCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     */
    public AgreementCheckBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after the superclass constructor, so any label text set from XML attributes is
        // overwritten.
        setupAgreementText();
    }

    /**
     * 设置复选框的文本和行为
     */
    private void setupAgreementText() {
        Context context = getContext();
        
        // 获取文本
        String served = context.getString(StyleIds.privacyAgreementLink);
        String servedService = context.getString(StyleIds.serviceAgreementLink);
        String selectServed = context.getString(StyleIds.agreementText);
        
        // Both link strings must occur inside the full text. Each range runs from the first
        // occurrence to start plus length, with the end exclusive.
        int start = selectServed.indexOf(served);
        int end = start + served.length();
        
        // This is searched on its own, not after the privacy link, so two equal link strings would
        // give one shared range.
        int startService = selectServed.indexOf(servedService);
        int endService = startService + servedService.length();
        
        // 创建 SpannableString
        android.text.Spannable spannable = new android.text.SpannableString(selectServed);
        
        // 设置隐私协议点击事件
        spannable.setSpan(new android.text.style.ClickableSpan() {
            @Override
            public void onClick(@NonNull android.view.View widget) {
                // Each span opens its own agreement page, using the context of the tapped view.
                AboutInfoUtils.openPrivacyAgreement(widget.getContext());
            }
            
            @Override
            public void updateDrawState(@NonNull android.text.TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline; the service span below does the same.
                ds.setUnderlineText(false);
            }
        }, start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // 设置服务协议点击事件
        spannable.setSpan(new android.text.style.ClickableSpan() {
            @Override
            public void onClick(@NonNull android.view.View widget) {
                AboutInfoUtils.openServiceAgreement(widget.getContext());
            }
            
            @Override
            public void updateDrawState(@NonNull android.text.TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, startService, endService, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // 设置协议文字颜色
        spannable.setSpan(new ForegroundColorSpan(context.getColor(ColorIds.agreementHighlight)), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each range gets its own span object, because setSpan with an object already attached
        // moves it instead of adding a second copy.
        spannable.setSpan(new ForegroundColorSpan(context.getColor(ColorIds.agreementHighlight)), startService, endService, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // 启用点击
        setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        // Without the LinkMovementMethod set just before, taps would not reach either
        // ClickableSpan.
        setText(spannable);
    }
}
