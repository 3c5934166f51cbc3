/*
 * Wraps a header view tree from R.layout.k in typed fields. Either inflate builds the tree and
 * passes its root to bind, which resolves nine children by ID and constructs the binding. Lookups
 * run in constructor order, and the first absent ID ends bind with a NullPointerException naming
 * it. The one-argument inflate uses no parent and does not attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

public final class ProfileHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout frameAvatar;

    @NonNull
    public final ImageView imageAvatar;

    @NonNull
    public final ImageView imageBadge;

    /**
     * Typed as ShapeLinearLayout, so the view at R.id.h2 must be that class or a subclass, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ShapeLinearLayout layoutInfo;

    @NonNull
    public final ShapeTextView buttonFollow;

    @NonNull
    public final TextView textName;

    @NonNull
    public final TextView textBio;

    @NonNull
    public final ShapeTextView buttonEdit;

    @NonNull
    public final TextView textStats;

    /**
     * Adjacent ImageView and TextView pairs, plus two ShapeTextView arguments, mean a swapped pair
     * still compiles; keep this order in step with the call in bind.
     */
    public ProfileHeaderBinding(@NonNull ConstraintLayout root,
                                @NonNull FrameLayout frameAvatar,
                                @NonNull ImageView imageAvatar,
                                @NonNull ImageView imageBadge,
                                @NonNull ShapeLinearLayout layoutInfo,
                                @NonNull ShapeTextView buttonFollow,
                                @NonNull TextView textName,
                                @NonNull TextView textBio,
                                @NonNull ShapeTextView buttonEdit,
                                @NonNull TextView textStats) {
        this.root = root;
        this.frameAvatar = frameAvatar;
        this.imageAvatar = imageAvatar;
        this.imageBadge = imageBadge;
        this.layoutInfo = layoutInfo;
        this.buttonFollow = buttonFollow;
        this.textName = textName;
        this.textBio = textBio;
        this.buttonEdit = buttonEdit;
        this.textStats = textStats;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes from the XML are not applied; use the
        // three-argument form with a parent when they matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating detached keeps the returned view the header root for bind; the parent, if
        // given, only informs layout params.
        View root = inflater.inflate(R.layout.k, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View rootView) {
        int id;
        id: {
            // Each lookup searches the whole subtree under rootView, so views nested inside
            // frameAvatar or layoutInfo are found too.
            id = R.id.F;
            FrameLayout frameAvatar = ViewBindings.findChildViewById(rootView, id);
            if (frameAvatar == null) {
                break id;
            }

            id = R.id.u0;
            ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imageAvatar == null) {
                break id;
            }

            id = R.id.K0;
            ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
            if (imageBadge == null) {
                break id;
            }

            id = R.id.h2;
            ShapeLinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutInfo == null) {
                break id;
            }

            id = R.id.R4;
            ShapeTextView buttonFollow = ViewBindings.findChildViewById(rootView, id);
            if (buttonFollow == null) {
                break id;
            }

            id = R.id.n5;
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break id;
            }

            id = R.id.r5;
            TextView textBio = ViewBindings.findChildViewById(rootView, id);
            if (textBio == null) {
                break id;
            }

            id = R.id.p6;
            ShapeTextView buttonEdit = ViewBindings.findChildViewById(rootView, id);
            if (buttonEdit == null) {
                break id;
            }

            id = R.id.y6;
            TextView textStats = ViewBindings.findChildViewById(rootView, id);
            if (textStats == null) {
                break id;
            }

            // After nine successful lookups the root is cast to ConstraintLayout; a root of
            // another class throws ClassCastException instead of the missing-view error.
            return new ProfileHeaderBinding((ConstraintLayout) rootView, frameAvatar, imageAvatar,
                    imageBadge, layoutInfo, buttonFollow, textName, textBio, buttonEdit, textStats);
        }
        // Example: a layout without R.id.K0 passes the F and u0 lookups, breaks at the third, and
        // the message ends in id/K0.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
