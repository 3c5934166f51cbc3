/*
 * Shows a full-screen privacy consent dialog whose agree and disagree buttons close it and then
 * pass the click on to optional callbacks. All wiring happens when a view is passed to
 * setContentView. That call also turns two segments of the notice string into tappable links that
 * open in-app web pages. The caller must therefore supply a layout holding both buttons and the
 * content text view.
 */
package com.calvirio.acefast.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvirio.acefast.R;
import com.calvirio.acefast.utils.UIHelper;
import com.calvirio.acefast.widget.MyClickableSpan;

public class MyPrivacyDialog extends Dialog {

    Activity activity;
    /**
     * Either listener may be null; the button handlers check before calling it.
     */
    View.OnClickListener onConfirmClickListener;
    View.OnClickListener onCancelClickListener;

    public MyPrivacyDialog(Activity activity,View.OnClickListener onConfirmClickListener,View.OnClickListener onCancelClickListener) {
        super(activity, R.style.FullScreenDialogStyle);
        this.activity = activity;
        this.onConfirmClickListener = onConfirmClickListener;
        this.onCancelClickListener = onCancelClickListener;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ((Button) view.findViewById(R.id.btn_privacy_agree)).setOnClickListener(view1 -> {
            // The dialog is dismissed before the callback runs, so the callback sees it already
            // closed.
            dismiss();
            if (null != onConfirmClickListener) {
                onConfirmClickListener.onClick(view1);
            }
        });
        ((Button) view.findViewById(R.id.btn_privacy_disagree)).setOnClickListener(view12 -> {
            dismiss();
            if (null != onCancelClickListener) {
                onCancelClickListener.onClick(view12);
            }
        });

        TextView tv_privacy_content = view.findViewById(R.id.tv_privacy_content);
        // The notice text is split by "/" into five parts; parts 1 and 3 are the clickable links
        String[] privacyContents = activity.getString(R.string.user_notice).split("/");
        // With any other part count the content text view keeps whatever the layout gave it and
        // gets no links, while the buttons stay wired.
        if (privacyContents.length != 5) {
            return;
        }
        // Joining the parts drops the separators, so each span offset is a sum of part lengths;
        // for parts "Read ", "Terms", " and ", "Policy", "." the first link covers 5 to 10 and the
        // second 15 to 21.
        SpannableString spannableString = new SpannableString(privacyContents[0] + privacyContents[1] + privacyContents[2] + privacyContents[3] + privacyContents[4]);

        MyClickableSpan mClickableSpan = new MyClickableSpan() {
            @Override
            public void onClick(View view) {
                UIHelper.showWebViewActivity(activity, "https://brand.example/app/agreement/pa.html");
            }
        };
        spannableString.setSpan(mClickableSpan, privacyContents[0].length(), privacyContents[0].length() + privacyContents[1].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        MyClickableSpan mClickableSpan1 = new MyClickableSpan() {
            @Override
            public void onClick(View view) {
                UIHelper.showWebViewActivity(activity, "https://brand.example/app/agreement/pip.html");
            }
        };
        spannableString.setSpan(mClickableSpan1, privacyContents[0].length() + privacyContents[1].length() + privacyContents[2].length(), privacyContents[0].length() + privacyContents[1].length() + privacyContents[2].length() + privacyContents[3].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the text view would not pass taps on to the clickable spans.
        tv_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_content.setText(spannableString);
    }

}
