/*
 * Binds an already inflated view with a ConstraintLayout root to typed fields for twenty-seven
 * descendants: eight LinearLayout rows, eight SeekBars and eleven TextViews. Its only factory is
 * bind, so the caller must create the view tree and pass its root in. bind checks each id in a
 * fixed order: rows first, then seek bars, then texts. It builds the binding only if all
 * twenty-seven are found, and the first one absent ends the search with a NullPointerException
 * that names it. The fields are final and are set once by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalravik.houshuxia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding 类。
 */
public final class ConstraintSettingsBinding implements ViewBinding {
    /**
     * The exact view passed to bind, cast to ConstraintLayout and returned by getRoot.
     */
    public final ConstraintLayout rootView;
    /**
     * Rows, seek bars and texts are numbered in the order bind looks them up, which is also the
     * order of the constructor's parameters.
     */
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final LinearLayout rowThree;
    public final LinearLayout rowFour;
    public final LinearLayout rowFive;
    public final LinearLayout rowSix;
    public final LinearLayout rowSeven;
    public final LinearLayout rowEight;
    /**
     * Fields seekBar1 to seekBar8 receive the constructor parameters seekBarOne to seekBarEight in
     * that order; the two spellings name the same views.
     */
    public final SeekBar seekBar1;
    public final SeekBar seekBar2;
    public final SeekBar seekBar3;
    public final SeekBar seekBar4;
    public final SeekBar seekBar5;
    public final SeekBar seekBar6;
    public final SeekBar seekBar7;
    public final SeekBar seekBar8;
    /**
     * The eleven TextViews; this class never sets their text, it only holds the references.
     */
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final TextView textFive;
    public final TextView textSix;
    public final TextView textSeven;
    public final TextView textEight;
    public final TextView textNine;
    public final TextView textTen;
    public final TextView textEleven;

    /**
     * Takes the twenty-seven children after the root, in the same order as the fields. bind is the
     * caller that ensures each one is non-null, while this constructor accepts whatever it is
     * given. Many parameters share a type, so swapping two arguments would compile and silently
     * bind the wrong views.
     */
    public ConstraintSettingsBinding(
            ConstraintLayout rootView,
            LinearLayout rowOne,
            LinearLayout rowTwo,
            LinearLayout rowThree,
            LinearLayout rowFour,
            LinearLayout rowFive,
            LinearLayout rowSix,
            LinearLayout rowSeven,
            LinearLayout rowEight,
            SeekBar seekBarOne,
            SeekBar seekBarTwo,
            SeekBar seekBarThree,
            SeekBar seekBarFour,
            SeekBar seekBarFive,
            SeekBar seekBarSix,
            SeekBar seekBarSeven,
            SeekBar seekBarEight,
            TextView textOne,
            TextView textTwo,
            TextView textThree,
            TextView textFour,
            TextView textFive,
            TextView textSix,
            TextView textSeven,
            TextView textEight,
            TextView textNine,
            TextView textTen,
            TextView textEleven
    ) {
        // Plain assignments with no copies or checks, so the binding shares these views with the
        // tree they live in.
        this.rootView = rootView;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
        this.rowEight = rowEight;
        this.seekBar1 = seekBarOne;
        this.seekBar2 = seekBarTwo;
        this.seekBar3 = seekBarThree;
        this.seekBar4 = seekBarFour;
        this.seekBar5 = seekBarFive;
        this.seekBar6 = seekBarSix;
        this.seekBar7 = seekBarSeven;
        this.seekBar8 = seekBarEight;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root typed as ConstraintLayout, narrowing the View return type declared by
        // ViewBinding.
        return rootView;
    }

    /**
     * Accepts any View. For a view that is not a ViewGroup the first lookup returns null, and bind
     * throws naming R.id.u2.
     */
    public static ConstraintSettingsBinding bind(View view) {
        // Updated before each lookup so that, at the throw, it holds the id whose check failed;
        // every path assigns it before the first read.
        int id;
        id = R.id.u2;
        // This is the first of twenty-seven nested checks. Each later lookup runs only if all
        // earlier ones found their view, so the nesting depth reached equals the number of views
        // found so far.
        LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (rowOne != null) {
            id = R.id.v2;
            LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (rowTwo != null) {
                id = R.id.w2;
                LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (rowThree != null) {
                    id = R.id.x2;
                    LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (rowFour != null) {
                        id = R.id.y2;
                        LinearLayout rowFive = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (rowFive != null) {
                            id = R.id.z2;
                            LinearLayout rowSix = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (rowSix != null) {
                                id = R.id.A2;
                                LinearLayout rowSeven = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (rowSeven != null) {
                                    id = R.id.B2;
                                    LinearLayout rowEight = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (rowEight != null) {
                                        // Seek bars are looked up only after all eight rows are
                                        // found; if a row is missing, no SeekBar is ever searched
                                        // for.
                                        id = R.id.R3;
                                        // If a view with this id is not a SeekBar, the cast throws
                                        // ClassCastException, which escapes bind instead of the
                                        // missing-view message.
                                        SeekBar seekBarOne = (SeekBar) ViewBindings.findChildViewById(view, id);
                                        if (seekBarOne != null) {
                                            id = R.id.S3;
                                            SeekBar seekBarTwo = (SeekBar) ViewBindings.findChildViewById(view, id);
                                            if (seekBarTwo != null) {
                                                id = R.id.T3;
                                                SeekBar seekBarThree = (SeekBar) ViewBindings.findChildViewById(view, id);
                                                if (seekBarThree != null) {
                                                    id = R.id.U3;
                                                    SeekBar seekBarFour = (SeekBar) ViewBindings.findChildViewById(view, id);
                                                    if (seekBarFour != null) {
                                                        id = R.id.V3;
                                                        SeekBar seekBarFive = (SeekBar) ViewBindings.findChildViewById(view, id);
                                                        if (seekBarFive != null) {
                                                            id = R.id.W3;
                                                            SeekBar seekBarSix = (SeekBar) ViewBindings.findChildViewById(view, id);
                                                            if (seekBarSix != null) {
                                                                id = R.id.X3;
                                                                SeekBar seekBarSeven = (SeekBar) ViewBindings.findChildViewById(view, id);
                                                                if (seekBarSeven != null) {
                                                                    id = R.id.Y3;
                                                                    SeekBar seekBarEight = (SeekBar) ViewBindings.findChildViewById(view, id);
                                                                    if (seekBarEight != null) {
                                                                        // Text lookups start only after all eight seek bars
                                                                        // are found. Each one searches the whole tree below
                                                                        // view, wherever the rows or seek bars sit.
                                                                        id = R.id.j5;
                                                                        TextView textOne = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (textOne != null) {
                                                                            id = R.id.k5;
                                                                            TextView textTwo = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (textTwo != null) {
                                                                                id = R.id.l5;
                                                                                TextView textThree = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (textThree != null) {
                                                                                    id = R.id.v5;
                                                                                    TextView textFour = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (textFour != null) {
                                                                                        id = R.id.w5;
                                                                                        TextView textFive = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (textFive != null) {
                                                                                            id = R.id.x5;
                                                                                            TextView textSix = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (textSix != null) {
                                                                                                id = R.id.y5;
                                                                                                TextView textSeven = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (textSeven != null) {
                                                                                                    id = R.id.z5;
                                                                                                    TextView textEight = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (textEight != null) {
                                                                                                        id = R.id.A5;
                                                                                                        TextView textNine = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (textNine != null) {
                                                                                                            id = R.id.B5;
                                                                                                            TextView textTen = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (textTen != null) {
                                                                                                                id = R.id.C5;
                                                                                                                TextView textEleven = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                // This is the innermost check; reaching it means
                                                                                                                // twenty-six lookups have already succeeded.
                                                                                                                if (textEleven != null) {
                                                                                                                    // The root is cast to ConstraintLayout only here,
                                                                                                                    // after every child is found. A root of another type
                                                                                                                    // therefore throws ClassCastException at this line
                                                                                                                    // even though all children exist.
                                                                                                                    return new ConstraintSettingsBinding((ConstraintLayout)view, rowOne, rowTwo, rowThree, rowFour, rowFive, rowSix, rowSeven, rowEight, seekBarOne, seekBarTwo, seekBarThree, seekBarFour, seekBarFive, seekBarSix, seekBarSeven, seekBarEight, textOne, textTwo, textThree, textFour, textFive, textSix, textSeven, textEight, textNine, textTen, textEleven);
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
                        }
                    }
                }
            }
        }

        // Reached from any failed check, with id still set to that check's id. Example: if all
        // rows and seek bars are found but R.id.l5 is absent, id holds R.id.l5, the eighteen views
        // found so far are dropped, and the message ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
