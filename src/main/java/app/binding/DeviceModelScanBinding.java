/*
 * Holds references to the product details, navigation buttons, scan list and not-found panel of an
 * inflated device_model_scan tree. inflate builds the tree and passes it to bind. bind resolves
 * nine children in a fixed order, and any gap aborts with an exception that names the first absent
 * id. Fields are final, so a binding is tied to one tree for its whole life, and a re-inflated
 * layout needs a new binding.
 */
package app.binding;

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
 * View binding of layout device_model_scan: holds the views its callers use, found once by id.
 */
public final class DeviceModelScanBinding implements ViewBinding {
    /**
     * Returned by getRoot; when the binding is built by bind, every other field is a descendant of
     * this view.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView productNameText;

    @NonNull
    public final android.widget.ImageView productImage;

    @NonNull
    public final android.widget.TextView productDescText;

    @NonNull
    public final android.widget.Button backButton;

    @NonNull
    public final android.widget.Button rescanButton;

    @NonNull
    public final android.widget.Button homeButton;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView scanRecyclerView;

    @NonNull
    public final android.widget.LinearLayout notFoundLayout;

    /**
     * Public, so a caller can also assemble a binding from views it found itself; nothing here
     * checks that they belong to rootView.
     */
    public DeviceModelScanBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView titleText,
            @NonNull android.widget.TextView productNameText,
            @NonNull android.widget.ImageView productImage,
            @NonNull android.widget.TextView productDescText,
            @NonNull android.widget.Button backButton,
            @NonNull android.widget.Button rescanButton,
            @NonNull android.widget.Button homeButton,
            @NonNull androidx.recyclerview.widget.RecyclerView scanRecyclerView,
            @NonNull android.widget.LinearLayout notFoundLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.productNameText = productNameText;
        this.productImage = productImage;
        this.productDescText = productDescText;
        this.backButton = backButton;
        this.rescanButton = rescanButton;
        this.homeButton = homeButton;
        this.scanRecyclerView = scanRecyclerView;
        this.notFoundLayout = notFoundLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceModelScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against parent with attachToRoot false lets the root take layout params from
     * parent while staying detached; it is added only if attachToParent is set, so parent must be
     * non-null in that case.
     */
    @NonNull
    public static DeviceModelScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_model_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout device_model_scan, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static DeviceModelScanBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order of the constructor's later arguments; when several views are
        // absent, for example productImage and homeButton, the break at productImage leaves id
        // there and homeButton is never searched.
        missingId: {
            id = R.id.titleText;
            android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.productNameText;
            android.widget.TextView productNameText = ViewBindings.findChildViewById(rootView, id);
            if (productNameText == null) {
                break missingId;
            }

            id = R.id.productImage;
            // The result is cast to the declared type on assignment, so a view under this id that
            // is not an ImageView throws ClassCastException rather than breaking out.
            android.widget.ImageView productImage = ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }

            id = R.id.productDescText;
            android.widget.TextView productDescText = ViewBindings.findChildViewById(rootView, id);
            if (productDescText == null) {
                break missingId;
            }

            id = R.id.backButton;
            android.widget.Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.rescanButton;
            android.widget.Button rescanButton = ViewBindings.findChildViewById(rootView, id);
            if (rescanButton == null) {
                break missingId;
            }

            id = R.id.homeButton;
            android.widget.Button homeButton = ViewBindings.findChildViewById(rootView, id);
            if (homeButton == null) {
                break missingId;
            }

            id = R.id.scanRecyclerView;
            androidx.recyclerview.widget.RecyclerView scanRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (scanRecyclerView == null) {
                break missingId;
            }

            id = R.id.notFoundLayout;
            android.widget.LinearLayout notFoundLayout = ViewBindings.findChildViewById(rootView, id);
            if (notFoundLayout == null) {
                break missingId;
            }

            // Every lookup succeeded; the LinearLayout cast is the last check and fails with
            // ClassCastException for any other root type.
            return new DeviceModelScanBinding((LinearLayout) rootView, titleText, productNameText, productImage, productDescText, backButton, rescanButton, homeButton, scanRecyclerView, notFoundLayout);
        }
        // id still holds the value set just before the failed lookup, so the resource name and the
        // missing view match.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
