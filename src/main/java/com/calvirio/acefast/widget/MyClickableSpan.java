package com.calvirio.acefast.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Link span of the dialogs: keeps the link colour of the text view but draws no underline.
 * Callers supply onClick.
 */
public abstract class MyClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
