/*
 * Binds layout P to public final fields: a ConstraintLayout with a ShapeableImageView, five
 * LinearLayout rows, an HSXTitleBar and four text labels. The inflate overloads build the view
 * tree and hand it to bind. bind checks the eleven children one after another and only then casts
 * the root and constructs the binding. A missing child stops the chain at once and becomes a
 * NullPointerException that names that child's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.HSXTitleBar;
import com.google.android.material.imageview.ShapeableImageView;

public final class ProfileBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView avatarImage;
    public final LinearLayout row1;
    public final LinearLayout row2;
    public final LinearLayout row3;
    public final LinearLayout row4;
    public final LinearLayout row5;
    public final HSXTitleBar titleBar;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;

    public ProfileBinding(ConstraintLayout root, ShapeableImageView avatarImage, LinearLayout row1, LinearLayout row2, LinearLayout row3, LinearLayout row4, LinearLayout row5, HSXTitleBar titleBar, TextView label1, TextView label2, TextView label3, TextView label4) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.titleBar = titleBar;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * No parent is given, so the root gets no layout params from a container, and its layout
     * attributes take effect only once the caller adds it somewhere.
     */
    public static ProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent-based layout params.
        // The manual addView then attaches it, which requires a non-null parent when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.P, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ProfileBinding bind(View rootView) {
        // If the view with id v0 is not a ShapeableImageView, this cast throws ClassCastException
        // before the null check runs.
        int id = R.id.v0;
        ShapeableImageView avatarImage = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (avatarImage != null) {
            // The five rows are looked up as Z1, c2, g2, I2, Q2, and a gap anywhere skips every
            // later lookup.
            id = R.id.Z1;
            LinearLayout row1 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (row1 != null) {
                id = R.id.c2;
                LinearLayout row2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (row2 != null) {
                    id = R.id.g2;
                    LinearLayout row3 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (row3 != null) {
                        id = R.id.I2;
                        LinearLayout row4 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (row4 != null) {
                            id = R.id.Q2;
                            LinearLayout row5 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (row5 != null) {
                                // q4 resolves the title bar here, as in the other title-bar
                                // layouts, so the HSXTitleBar must carry that id.
                                id = R.id.q4;
                                HSXTitleBar titleBar = (HSXTitleBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (titleBar != null) {
                                    id = R.id.T4;
                                    TextView label1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (label1 != null) {
                                        id = R.id.V4;
                                        TextView label2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (label2 != null) {
                                            id = R.id.K5;
                                            TextView label3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (label3 != null) {
                                                id = R.id.Z5;
                                                TextView label4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (label4 != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null views; the root is then cast to
                                                    // ConstraintLayout.
                                                    return new ProfileBinding((ConstraintLayout) rootView, avatarImage, row1, row2, row3, row4, row5, titleBar, label1, label2, label3, label4);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is reassigned before each lookup and never after, so it names the failed one. For
        // example, with the avatar and rows present but q4 absent, the message carries q4's
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
