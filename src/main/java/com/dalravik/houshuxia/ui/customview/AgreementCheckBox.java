/*
 * A check box whose label is the agreement_hint string with its user_agreement and privacy_policy
 * substrings turned into coloured, non-underlined links. Each link opens its page through
 * IntentUtils. The constructor builds the label once.
 */
package com.dalravik.houshuxia.ui.customview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dalravik.houshuxia.R;

import app.web.IntentUtils;

/**
 * @Description: Custom check box component, contains user agreement link functionality
 */
public class AgreementCheckBox extends AppCompatCheckBox {

    public AgreementCheckBox(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public AgreementCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAgreementText();
    }

    public final void setupAgreementText() {
        Context context = getContext();

        String userAgreement = context.getString(R.string.user_agreement);
        String privacyPolicy = context.getString(R.string.privacy_policy);
        String agreementText = context.getString(R.string.agreement_hint);

        int userAgreementStart = agreementText.indexOf(userAgreement);
        int userAgreementEnd = userAgreementStart + userAgreement.length();
        int privacyPolicyStart = agreementText.indexOf(privacyPolicy);
        int privacyPolicyEnd = privacyPolicyStart + privacyPolicy.length();

        SpannableString spannableString = new SpannableString(agreementText);

        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted exactly at either edge of the range is not
        // part of the link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IntentUtils.openUserAgreement(widget.getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The ClickableSpan default underlines the link, and this turns that off while
                // keeping the other default styling.
                ds.setUnderlineText(false);
            }
        }, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IntentUtils.openPrivacyPolicy(widget.getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Separate colour spans over the same ranges give both links the link_color resource.
        spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.link_color)),
                userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.link_color)),
                privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, taps would not reach the ClickableSpans.
        setMovementMethod(LinkMovementMethod.getInstance());

        setText(spannableString);
    }
}
