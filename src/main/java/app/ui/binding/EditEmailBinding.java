/*
 * Binds layout edit_email to final fields of one holder: two EditText fields, one TextView and two
 * Buttons under a LinearLayout root. inflate creates the tree and passes its root to bind, and
 * bind can also wrap a root inflated elsewhere. bind searches five child ids in order and throws a
 * NullPointerException naming the first one absent, so a returned holder always has every view.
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
 * View binding of layout edit_email: holds the views its callers use, found once by id.
 */
public final class EditEmailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvSendCode;

    @NonNull
    public final android.widget.Button btnBack;

    @NonNull
    public final android.widget.Button btnConfirm;

    @NonNull
    public final android.widget.EditText etEmail;

    @NonNull
    public final android.widget.EditText etCode;

    /**
     * Stores references as given, unchecked; bind is the path that checks each view exists.
     */
    public EditEmailBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView tvSendCode,
            @NonNull android.widget.Button btnBack,
            @NonNull android.widget.Button btnConfirm,
            @NonNull android.widget.EditText etEmail,
            @NonNull android.widget.EditText etCode) {
        this.rootView = rootView;
        this.tvSendCode = tvSendCode;
        this.btnBack = btnBack;
        this.btnConfirm = btnConfirm;
        this.etEmail = etEmail;
        this.etCode = etCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the return value the layout's root, while a non-null parent
        // still sets its layout params.
        View root = inflater.inflate(R.layout.edit_email, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout edit_email, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static EditEmailBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first miss: with etEmail absent, id stays R.id.etEmail and etCode is
        // not searched.
        missingId: {
            id = R.id.tvSendCode;
            android.widget.TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
            if (tvSendCode == null) {
                break missingId;
            }

            id = R.id.btnBack;
            android.widget.Button btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            android.widget.Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.etEmail;
            // The found view must be an EditText or a subclass; another view class at this id
            // fails the assignment with ClassCastException rather than the missing-id exception.
            android.widget.EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.etCode;
            android.widget.EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            // Reached only with all five views found; the root must be a LinearLayout for the
            // cast.
            return new EditEmailBinding((LinearLayout) rootView, tvSendCode, btnBack, btnConfirm, etEmail, etCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
