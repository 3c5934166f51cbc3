/*
 * Binds a card layout to typed fields. inflate builds the view tree from R.layout.k0 and passes
 * its root to bind. bind looks up seven child views by ID and hands them to the constructor, which
 * only stores them, so every check happens in bind. bind stops at the first ID it cannot find and
 * throws NullPointerException naming it. There is no one-argument inflate, so callers always pass
 * a parent argument, even if it is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

public final class ItemCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView imageLeft;

    @NonNull
    public final ImageView imageRight;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textSubtitle;

    @NonNull
    public final TextView textTime;

    /**
     * Stores each argument as given, with no lookup or check; going through bind is what ensures
     * each view was found under root.
     */
    public ItemCardBinding(@NonNull ConstraintLayout root,
                           @NonNull ImageView imageLeft,
                           @NonNull ImageView imageRight,
                           @NonNull LinearLayout layoutContent,
                           @NonNull ImageView imageIcon,
                           @NonNull TextView textTitle,
                           @NonNull TextView textSubtitle,
                           @NonNull TextView textTime) {
        this.root = root;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.layoutContent = layoutContent;
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textTime = textTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // Inflates with attach false even when a parent is given: the parent still supplies layout
        // params, and the returned view stays the card root that bind needs, whereas attaching
        // here would return the parent instead.
        View root = inflater.inflate(R.layout.k0, parent, false);
        // A true attachToParent needs a non-null parent, since parent.addView would otherwise
        // throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup break out with id still holding the ID that was
        // not found, so the code after the block can report it; success returns from inside the
        // block.
        id: {
            id = R.id.z0;
            ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
            if (imageLeft == null) {
                break id;
            }

            id = R.id.d1;
            ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
            if (imageRight == null) {
                break id;
            }

            id = R.id.F1;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break id;
            }

            id = R.id.p3;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break id;
            }

            id = R.id.O5;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break id;
            }

            id = R.id.s6;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break id;
            }

            id = R.id.t6;
            TextView textTime = ViewBindings.findChildViewById(rootView, id);
            if (textTime == null) {
                break id;
            }

            // Casts rootView to ConstraintLayout, so a root of another type throws
            // ClassCastException even after all seven lookups pass.
            return new ItemCardBinding((ConstraintLayout) rootView, imageLeft, imageRight,
                    layoutContent, imageIcon, textTitle, textSubtitle, textTime);
        }
        // Example: if the first six lookups succeed and R.id.t6 returns null, id still holds
        // R.id.t6 and the message ends in id/t6.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
