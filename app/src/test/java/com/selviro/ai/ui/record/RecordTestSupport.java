package com.selviro.ai.ui.record;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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

    /** The shown dialog fragment of that type, or null. */
    static <T extends DialogFragment> T shown(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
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
