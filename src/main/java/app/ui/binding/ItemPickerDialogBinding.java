/*
 * Wraps the item_picker_dialog layout, exposing its confirm and cancel buttons and its
 * RecyclerView. inflate creates the views and hands the root to bind. bind resolves btnConfirm,
 * btnCancel and recyclerView in that order and throws on the first absent one, so a returned
 * binding always has all three.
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
 * View binding of layout item_picker_dialog: holds the views its callers use, found once by id.
 */
public final class ItemPickerDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.Button btnConfirm;

    @NonNull
    public final android.widget.Button btnCancel;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ItemPickerDialogBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.Button btnConfirm,
            @NonNull android.widget.Button btnCancel,
            @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A non-null parent only lends layout params during inflation; the returned view stays the
        // layout root, and it is attached only if attachToParent asks for it below.
        View root = inflater.inflate(R.layout.item_picker_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout item_picker_dialog, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ItemPickerDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is reassigned before each search so the error can name the child that failed. If
            // btnCancel is absent, the break leaves id at R.id.btnCancel and recyclerView is
            // skipped.
            id = R.id.btnConfirm;
            android.widget.Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            android.widget.Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ItemPickerDialogBinding((LinearLayout) rootView, btnConfirm, btnCancel, recyclerView);
        }
        // Only reached by a break; the name comes from the root's Resources as a string of the
        // form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
