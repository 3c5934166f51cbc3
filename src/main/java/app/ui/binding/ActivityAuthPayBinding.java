/*
 * Wraps the view tree of layout activity_auth_pay, which has twenty-three required children.
 * inflate builds the tree and hands it to bind, which looks up each child by id in a fixed order
 * and either builds the binding with all of them or throws naming the first one missing. Each of
 * the four plans, month, quarter, year and week, contributes a layout, an old-price, a duration
 * and a price view. The remaining children are the device info, back, activate, demo video,
 * coupon, agreement and coupon tip views.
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
 * View binding of layout activity_auth_pay: holds the views its callers use, found once by id.
 */
public final class ActivityAuthPayBinding implements ViewBinding {
    /**
     * The layout root itself; unlike every other field, it is not found by id but is the view
     * passed to bind.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvDeviceInfo;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.Button btnActivate;

    /**
     * layoutMonth through layoutWeek are typed LinearLayout, so their views in the layout must be
     * LinearLayouts or subclasses, or the cast in bind fails.
     */
    @NonNull
    public final android.widget.LinearLayout layoutMonth;

    @NonNull
    public final android.widget.LinearLayout layoutQuarter;

    @NonNull
    public final android.widget.LinearLayout layoutYear;

    @NonNull
    public final android.widget.LinearLayout layoutWeek;

    @NonNull
    public final android.widget.LinearLayout layoutDemoVideo;

    @NonNull
    public final android.widget.LinearLayout layoutCoupon;

    @NonNull
    public final android.widget.TextView tvMonthOldPrice;

    @NonNull
    public final android.widget.TextView tvQuarterOldPrice;

    @NonNull
    public final android.widget.TextView tvYearOldPrice;

    @NonNull
    public final android.widget.TextView tvWeekOldPrice;

    @NonNull
    public final android.widget.CheckBox cbAgreement;

    @NonNull
    public final android.widget.TextView tvMonthDuration;

    @NonNull
    public final android.widget.TextView tvMonthPrice;

    @NonNull
    public final android.widget.TextView tvQuarterDuration;

    @NonNull
    public final android.widget.TextView tvQuarterPrice;

    @NonNull
    public final android.widget.TextView tvYearDuration;

    @NonNull
    public final android.widget.TextView tvYearPrice;

    @NonNull
    public final android.widget.TextView tvWeekDuration;

    @NonNull
    public final android.widget.TextView tvWeekPrice;

    @NonNull
    public final android.widget.TextView tvCouponTip;

    /**
     * There are twenty-four positional parameters, most of them TextViews, so a swapped pair still
     * compiles yet binds the wrong views; the argument list in bind must follow this exact order.
     */
    public ActivityAuthPayBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView tvDeviceInfo,
            @NonNull android.widget.ImageView ivBack,
            @NonNull android.widget.Button btnActivate,
            @NonNull android.widget.LinearLayout layoutMonth,
            @NonNull android.widget.LinearLayout layoutQuarter,
            @NonNull android.widget.LinearLayout layoutYear,
            @NonNull android.widget.LinearLayout layoutWeek,
            @NonNull android.widget.LinearLayout layoutDemoVideo,
            @NonNull android.widget.LinearLayout layoutCoupon,
            @NonNull android.widget.TextView tvMonthOldPrice,
            @NonNull android.widget.TextView tvQuarterOldPrice,
            @NonNull android.widget.TextView tvYearOldPrice,
            @NonNull android.widget.TextView tvWeekOldPrice,
            @NonNull android.widget.CheckBox cbAgreement,
            @NonNull android.widget.TextView tvMonthDuration,
            @NonNull android.widget.TextView tvMonthPrice,
            @NonNull android.widget.TextView tvQuarterDuration,
            @NonNull android.widget.TextView tvQuarterPrice,
            @NonNull android.widget.TextView tvYearDuration,
            @NonNull android.widget.TextView tvYearPrice,
            @NonNull android.widget.TextView tvWeekDuration,
            @NonNull android.widget.TextView tvWeekPrice,
            @NonNull android.widget.TextView tvCouponTip) {
        // Only assigns: bind checks the views for null before they arrive here, and a direct
        // caller gets no such check.
        this.rootView = rootView;
        this.tvDeviceInfo = tvDeviceInfo;
        this.ivBack = ivBack;
        this.btnActivate = btnActivate;
        this.layoutMonth = layoutMonth;
        this.layoutQuarter = layoutQuarter;
        this.layoutYear = layoutYear;
        this.layoutWeek = layoutWeek;
        this.layoutDemoVideo = layoutDemoVideo;
        this.layoutCoupon = layoutCoupon;
        this.tvMonthOldPrice = tvMonthOldPrice;
        this.tvQuarterOldPrice = tvQuarterOldPrice;
        this.tvYearOldPrice = tvYearOldPrice;
        this.tvWeekOldPrice = tvWeekOldPrice;
        this.cbAgreement = cbAgreement;
        this.tvMonthDuration = tvMonthDuration;
        this.tvMonthPrice = tvMonthPrice;
        this.tvQuarterDuration = tvQuarterDuration;
        this.tvQuarterPrice = tvQuarterPrice;
        this.tvYearDuration = tvYearDuration;
        this.tvYearPrice = tvYearPrice;
        this.tvWeekDuration = tvWeekDuration;
        this.tvWeekPrice = tvWeekPrice;
        this.tvCouponTip = tvCouponTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind was given.
        return rootView;
    }

    @NonNull
    public static ActivityAuthPayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAuthPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params to the root here, and attaching is done by addView so
        // that both branches end in bind. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_auth_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout activity_auth_pay, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ActivityAuthPayBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it holds the id of the child that was not
        // found.
        int id;
        missingId: {
            // findChildViewById searches the views below rootView and skips rootView itself, so
            // the root's own id never satisfies a lookup.
            id = R.id.tvDeviceInfo;
            android.widget.TextView tvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceInfo == null) {
                break missingId;
            }

            id = R.id.ivBack;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // btnActivate is declared as a Button, so the view with this id must be a Button or a
            // subclass for the cast to succeed.
            id = R.id.btnActivate;
            android.widget.Button btnActivate = ViewBindings.findChildViewById(rootView, id);
            if (btnActivate == null) {
                break missingId;
            }

            // Adding a plan means changing five places together: a field, a constructor parameter,
            // its assignment, a lookup in this block and an argument in the return below.
            id = R.id.layoutMonth;
            android.widget.LinearLayout layoutMonth = ViewBindings.findChildViewById(rootView, id);
            if (layoutMonth == null) {
                break missingId;
            }

            id = R.id.layoutQuarter;
            android.widget.LinearLayout layoutQuarter = ViewBindings.findChildViewById(rootView, id);
            if (layoutQuarter == null) {
                break missingId;
            }

            id = R.id.layoutYear;
            android.widget.LinearLayout layoutYear = ViewBindings.findChildViewById(rootView, id);
            if (layoutYear == null) {
                break missingId;
            }

            id = R.id.layoutWeek;
            android.widget.LinearLayout layoutWeek = ViewBindings.findChildViewById(rootView, id);
            if (layoutWeek == null) {
                break missingId;
            }

            // layoutDemoVideo and layoutCoupon are looked up after the four plan layouts, so a
            // missing plan layout is reported before either of them.
            id = R.id.layoutDemoVideo;
            android.widget.LinearLayout layoutDemoVideo = ViewBindings.findChildViewById(rootView, id);
            if (layoutDemoVideo == null) {
                break missingId;
            }

            id = R.id.layoutCoupon;
            android.widget.LinearLayout layoutCoupon = ViewBindings.findChildViewById(rootView, id);
            if (layoutCoupon == null) {
                break missingId;
            }

            // The four old-price lookups come before the agreement box and the duration and price
            // pairs; this order only decides which id is reported when several are absent.
            id = R.id.tvMonthOldPrice;
            android.widget.TextView tvMonthOldPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthOldPrice == null) {
                break missingId;
            }

            id = R.id.tvQuarterOldPrice;
            android.widget.TextView tvQuarterOldPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvQuarterOldPrice == null) {
                break missingId;
            }

            id = R.id.tvYearOldPrice;
            android.widget.TextView tvYearOldPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvYearOldPrice == null) {
                break missingId;
            }

            id = R.id.tvWeekOldPrice;
            android.widget.TextView tvWeekOldPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekOldPrice == null) {
                break missingId;
            }

            // Casts the found view to CheckBox, so a view with this id but of another class throws
            // ClassCastException here instead of reaching the missing-view message.
            id = R.id.cbAgreement;
            android.widget.CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
            if (cbAgreement == null) {
                break missingId;
            }

            id = R.id.tvMonthDuration;
            android.widget.TextView tvMonthDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthDuration == null) {
                break missingId;
            }

            id = R.id.tvMonthPrice;
            android.widget.TextView tvMonthPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthPrice == null) {
                break missingId;
            }

            id = R.id.tvQuarterDuration;
            android.widget.TextView tvQuarterDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvQuarterDuration == null) {
                break missingId;
            }

            id = R.id.tvQuarterPrice;
            android.widget.TextView tvQuarterPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvQuarterPrice == null) {
                break missingId;
            }

            id = R.id.tvYearDuration;
            android.widget.TextView tvYearDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvYearDuration == null) {
                break missingId;
            }

            id = R.id.tvYearPrice;
            android.widget.TextView tvYearPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvYearPrice == null) {
                break missingId;
            }

            id = R.id.tvWeekDuration;
            android.widget.TextView tvWeekDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekDuration == null) {
                break missingId;
            }

            id = R.id.tvWeekPrice;
            android.widget.TextView tvWeekPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekPrice == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return below means all twenty-three children
            // were found.
            id = R.id.tvCouponTip;
            android.widget.TextView tvCouponTip = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponTip == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order one to one, with rootView
            // cast to the root type.
            return new ActivityAuthPayBinding((LinearLayout) rootView, tvDeviceInfo, ivBack, btnActivate, layoutMonth, layoutQuarter, layoutYear, layoutWeek, layoutDemoVideo, layoutCoupon, tvMonthOldPrice, tvQuarterOldPrice, tvYearOldPrice, tvWeekOldPrice, cbAgreement, tvMonthDuration, tvMonthPrice, tvQuarterDuration, tvQuarterPrice, tvYearDuration, tvYearPrice, tvWeekDuration, tvWeekPrice, tvCouponTip);
        }
        // For example, if tvYearDuration and tvCouponTip are both absent, the break at
        // tvYearDuration ends the search, so only the name of R.id.tvYearDuration appears in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
