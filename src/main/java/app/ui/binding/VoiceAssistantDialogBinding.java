/*
 * Wraps the voice_assistant_dialog layout. inflate turns the layout into views, then bind looks up
 * eight child views by id under the root and passes them, with the root, to the constructor.
 * Callers then reach those views through the final public fields, and getRoot gives the root to
 * whatever hosts it. A binding can come from a fresh inflation or, through bind alone, from a view
 * tree that already exists. In both cases every listed child must be present, or bind throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

/**
 * View binding of layout voice_assistant_dialog: holds the views its callers use, found once by id.
 */
public final class VoiceAssistantDialogBinding implements ViewBinding {
    /**
     * The same LinearLayout that bind received; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.view.View optionFirst;

    @NonNull
    public final android.view.View optionSecond;

    @NonNull
    public final android.view.View optionThird;

    @NonNull
    public final android.widget.TextView tvAsrText;

    @NonNull
    public final android.widget.Button cancelButton;

    @NonNull
    public final android.widget.Button speakButton;

    @NonNull
    public final android.widget.Button keyboardButton;

    @NonNull
    public final android.widget.TextView resultText;

    /**
     * Stores the references as given, with no lookups or checks. The NonNull annotations are not
     * enforced at runtime, so a direct caller must pass real views.
     */
    public VoiceAssistantDialogBinding(@NonNull LinearLayout rootView,
            @NonNull android.view.View optionFirst,
            @NonNull android.view.View optionSecond,
            @NonNull android.view.View optionThird,
            @NonNull android.widget.TextView tvAsrText,
            @NonNull android.widget.Button cancelButton,
            @NonNull android.widget.Button speakButton,
            @NonNull android.widget.Button keyboardButton,
            @NonNull android.widget.TextView resultText) {
        this.rootView = rootView;
        this.optionFirst = optionFirst;
        this.optionSecond = optionSecond;
        this.optionThird = optionThird;
        this.tvAsrText = tvAsrText;
        this.cancelButton = cancelButton;
        this.speakButton = speakButton;
        this.keyboardButton = keyboardButton;
        this.resultText = resultText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VoiceAssistantDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached. The
        // caller must add getRoot to its own window or view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoiceAssistantDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater use parent to build the root's layout params
        // without attaching it; attaching, if asked, happens on the next line. So a true
        // attachToParent needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.voice_assistant_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout voice_assistant_dialog, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static VoiceAssistantDialogBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block. Every lookup sets id before searching, so a break leaves id holding the
        // first id that was not found. Only a failed lookup reaches the code after the block,
        // since success returns from inside it.
        missingId: {
            id = R.id.optionFirst;
            // Lookups run in field order, so when several views are missing, only the first in
            // this order is reported.
            android.view.View optionFirst = ViewBindings.findChildViewById(rootView, id);
            if (optionFirst == null) {
                break missingId;
            }

            id = R.id.optionSecond;
            android.view.View optionSecond = ViewBindings.findChildViewById(rootView, id);
            if (optionSecond == null) {
                break missingId;
            }

            id = R.id.optionThird;
            android.view.View optionThird = ViewBindings.findChildViewById(rootView, id);
            if (optionThird == null) {
                break missingId;
            }

            id = R.id.tvAsrText;
            // The generic result is cast to TextView at this assignment. A view with this id but
            // of another class therefore throws ClassCastException instead of reaching the
            // missing-id path.
            android.widget.TextView tvAsrText = ViewBindings.findChildViewById(rootView, id);
            if (tvAsrText == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            android.widget.Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.speakButton;
            android.widget.Button speakButton = ViewBindings.findChildViewById(rootView, id);
            if (speakButton == null) {
                break missingId;
            }

            id = R.id.keyboardButton;
            android.widget.Button keyboardButton = ViewBindings.findChildViewById(rootView, id);
            if (keyboardButton == null) {
                break missingId;
            }

            id = R.id.resultText;
            android.widget.TextView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }

            // The cast throws ClassCastException when rootView is not a LinearLayout.
            return new VoiceAssistantDialogBinding((LinearLayout) rootView, optionFirst, optionSecond, optionThird, tvAsrText, cancelButton, speakButton, keyboardButton, resultText);
        }
        // Example: if optionFirst and optionSecond are found but optionThird is not, id still
        // holds R.id.optionThird, and the message ends with its full resource name in
        // package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
