package com.selviro.ai.ui.record;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalravik.houshuxia.R;
import com.selviro.ai.ui.trans.TransTestSupport;

import org.junit.Before;

import static org.junit.Assert.assertEquals;

/** Shared steps of the recording-job tests: those of the translation tests (cloud stand-in, microphone, licence gate, waiting), plus dialogs. */
abstract class RecordTestSupport extends TransTestSupport {
    @Before
    public void pastDebounce() {
        idle(600); // past the buttons' debounce interval
    }

    /** Types into a shown text-input dialog and confirms. */
    static void typeAndConfirm(DialogFragment dialog, String text) {
        ((EditText) dialog.getDialog().findViewById(R.id.mainText)).setText(text);
        TextView ok = dialog.getDialog().findViewById(R.id.counterText);
        assertEquals("confirm button without a word", "OK", ok.getText().toString());
        ok.performClick();
        idle(100);
    }
}
