/*
 * Checkbox whose label is replaced by a fixed agreement text. In it, one link substring is drawn
 * in the highlight colour without underline and opens the activation agreement when tapped.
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
 * 激活协议复选框
 * 功能：文字中的协议部分可点击查看
 */
public class ActivationAgreementCheckBox extends AppCompatCheckBox {

    /**
     * 构造方法
     */
    public ActivationAgreementCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     */
    public ActivationAgreementCheckBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after the superclass constructor, so any label text set from XML attributes is
        // overwritten.
        setupActivationText();
    }

    /**
     * 设置激活页面的协议文字
     */
    private void setupActivationText() {
        Context context = getContext();

        // 获取文本
        String served = context.getString(StyleIds.activationAgreementLink);
        String selectServed = context.getString(StyleIds.activationAgreementText);

        // The link string must occur inside the full text. The span covers its first occurrence
        // with an exclusive end; for example, a link at index 10 of length 4 spans 10..14.
        int start = selectServed.indexOf(served);
        int end = start + served.length();

        // 创建 SpannableString
        android.text.Spannable spannable = new android.text.SpannableString(selectServed);

        // 设置单个点击事件
        spannable.setSpan(new android.text.style.ClickableSpan() {
            @Override
            public void onClick(@NonNull android.view.View widget) {
                AboutInfoUtils.openActivationAgreement(widget.getContext());
            }

            @Override
            public void updateDrawState(@NonNull android.text.TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the underline a ClickableSpan draws by default.
                ds.setUnderlineText(false);
            }
        }, start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置协议文字颜色
        spannable.setSpan(new ForegroundColorSpan(context.getColor(ColorIds.agreementHighlight)), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 启用点击
        setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        // Without the LinkMovementMethod set just before, taps on the ClickableSpan would not
        // reach onClick.
        setText(spannable);
    }
}
