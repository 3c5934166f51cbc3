/*
 * Binds layout activity_ai_home_record_card for typed access: inflate creates the view tree and
 * hands its root to bind. bind finds seventeen child views by id, in declaration order, and stores
 * them with the root in final public fields that callers read directly. The binding adds no
 * behavior beyond holding these references, and one missing id makes bind throw a
 * NullPointerException naming it.
 */
package databinding;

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
 * View binding of layout activity_ai_home_record_card: holds the views its callers use, found once by id.
 */
public final class ActivityAiHomeRecordCardBinding implements ViewBinding {
    /**
     * The view passed to bind, returned by getRoot; every other field lies somewhere below it.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as ImageView, so the view under R.id.ivBack must be an ImageView or a subclass, else
     * the generic lookup in bind throws ClassCastException.
     */
    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivAvatar;

    /**
     * Held as plain View, so any view type under this id is accepted; callers must cast to reach
     * anything more specific.
     */
    @NonNull
    public final android.view.View itemDeepSeek;

    @NonNull
    public final android.view.View itemCardRecord;

    /**
     * The third of the four ImageView fields; like the others it needs an ImageView or a subclass
     * under its id.
     */
    @NonNull
    public final android.widget.ImageView ivRecord;

    @NonNull
    public final android.view.View itemFreeTalk;

    /**
     * Typed as LinearLayout; since the lookup searches the whole subtree, this container may sit
     * at any depth below the root.
     */
    @NonNull
    public final android.widget.LinearLayout layoutDevice;

    @NonNull
    public final android.view.View itemMachineTranslation;

    @NonNull
    public final android.view.View itemConvTranslation;

    @NonNull
    public final android.view.View itemVoiceTranslation;

    @NonNull
    public final android.view.View itemSimulInterp;

    /**
     * Another plain View field, so only View methods are available on it without a cast.
     */
    @NonNull
    public final android.view.View itemAiChat;

    @NonNull
    public final android.view.View itemAiDraw;

    /**
     * The last ImageView field; its lookup comes after all the item views, so it is reported only
     * when every earlier id was found.
     */
    @NonNull
    public final android.widget.ImageView ivSettings;

    @NonNull
    public final android.view.View itemCallTranslation;

    @NonNull
    public final android.view.View itemCallRecord;

    /**
     * The only TextView field here; an EditText or Button under this id would also pass, as both
     * extend TextView.
     */
    @NonNull
    public final android.widget.TextView tvDeviceName;

    /**
     * Stores references and checks nothing, so bind is the way to get a binding whose fields are
     * known to be present.
     */
    public ActivityAiHomeRecordCardBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.ImageView ivBack,
            @NonNull android.widget.ImageView ivAvatar,
            @NonNull android.view.View itemDeepSeek,
            @NonNull android.view.View itemCardRecord,
            @NonNull android.widget.ImageView ivRecord,
            @NonNull android.view.View itemFreeTalk,
            @NonNull android.widget.LinearLayout layoutDevice,
            @NonNull android.view.View itemMachineTranslation,
            @NonNull android.view.View itemConvTranslation,
            @NonNull android.view.View itemVoiceTranslation,
            @NonNull android.view.View itemSimulInterp,
            @NonNull android.view.View itemAiChat,
            @NonNull android.view.View itemAiDraw,
            @NonNull android.widget.ImageView ivSettings,
            @NonNull android.view.View itemCallTranslation,
            @NonNull android.view.View itemCallRecord,
            @NonNull android.widget.TextView tvDeviceName) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivAvatar = ivAvatar;
        this.itemDeepSeek = itemDeepSeek;
        this.itemCardRecord = itemCardRecord;
        this.ivRecord = ivRecord;
        this.itemFreeTalk = itemFreeTalk;
        this.layoutDevice = layoutDevice;
        this.itemMachineTranslation = itemMachineTranslation;
        this.itemConvTranslation = itemConvTranslation;
        this.itemVoiceTranslation = itemVoiceTranslation;
        this.itemSimulInterp = itemSimulInterp;
        this.itemAiChat = itemAiChat;
        this.itemAiDraw = itemAiDraw;
        this.ivSettings = ivSettings;
        this.itemCallTranslation = itemCallTranslation;
        this.itemCallRecord = itemCallRecord;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns LinearLayout rather than ViewBinding's View, so callers can use layout methods
        // without a cast.
        return rootView;
    }

    @NonNull
    public static ActivityAiHomeRecordCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attachment, so the root's layout attributes are not resolved
        // against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiHomeRecordCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached, then added by hand; parent must be non-null when attachToParent is
        // true, or addView throws.
        View root = inflater.inflate(R.layout.activity_ai_home_record_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout activity_ai_home_record_card, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ActivityAiHomeRecordCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step sets id before looking it up, so after a break id names the first missing
            // view in this order.
            id = R.id.ivBack;
            // findChildViewById searches the subtrees below rootView, not rootView itself; the
            // result is cast to the declared field type.
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            android.widget.ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.itemDeepSeek;
            android.view.View itemDeepSeek = ViewBindings.findChildViewById(rootView, id);
            if (itemDeepSeek == null) {
                break missingId;
            }

            id = R.id.itemCardRecord;
            android.view.View itemCardRecord = ViewBindings.findChildViewById(rootView, id);
            if (itemCardRecord == null) {
                break missingId;
            }

            id = R.id.ivRecord;
            android.widget.ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivRecord == null) {
                break missingId;
            }

            id = R.id.itemFreeTalk;
            android.view.View itemFreeTalk = ViewBindings.findChildViewById(rootView, id);
            if (itemFreeTalk == null) {
                break missingId;
            }

            // A view found under this id but of another class than LinearLayout fails the cast
            // here, not in the null check.
            id = R.id.layoutDevice;
            android.widget.LinearLayout layoutDevice = ViewBindings.findChildViewById(rootView, id);
            if (layoutDevice == null) {
                break missingId;
            }

            id = R.id.itemMachineTranslation;
            android.view.View itemMachineTranslation = ViewBindings.findChildViewById(rootView, id);
            if (itemMachineTranslation == null) {
                break missingId;
            }

            id = R.id.itemConvTranslation;
            android.view.View itemConvTranslation = ViewBindings.findChildViewById(rootView, id);
            if (itemConvTranslation == null) {
                break missingId;
            }

            id = R.id.itemVoiceTranslation;
            android.view.View itemVoiceTranslation = ViewBindings.findChildViewById(rootView, id);
            if (itemVoiceTranslation == null) {
                break missingId;
            }

            id = R.id.itemSimulInterp;
            android.view.View itemSimulInterp = ViewBindings.findChildViewById(rootView, id);
            if (itemSimulInterp == null) {
                break missingId;
            }

            id = R.id.itemAiChat;
            android.view.View itemAiChat = ViewBindings.findChildViewById(rootView, id);
            if (itemAiChat == null) {
                break missingId;
            }

            id = R.id.itemAiDraw;
            android.view.View itemAiDraw = ViewBindings.findChildViewById(rootView, id);
            if (itemAiDraw == null) {
                break missingId;
            }

            id = R.id.ivSettings;
            android.widget.ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
            if (ivSettings == null) {
                break missingId;
            }

            id = R.id.itemCallTranslation;
            android.view.View itemCallTranslation = ViewBindings.findChildViewById(rootView, id);
            if (itemCallTranslation == null) {
                break missingId;
            }

            id = R.id.itemCallRecord;
            android.view.View itemCallRecord = ViewBindings.findChildViewById(rootView, id);
            if (itemCallRecord == null) {
                break missingId;
            }

            // Last lookup: reaching the return below means all seventeen children were found.
            id = R.id.tvDeviceName;
            android.widget.TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the inflated root is not a LinearLayout.
            return new ActivityAiHomeRecordCardBinding((LinearLayout) rootView, ivBack, ivAvatar, itemDeepSeek, itemCardRecord, ivRecord, itemFreeTalk, layoutDevice, itemMachineTranslation, itemConvTranslation, itemVoiceTranslation, itemSimulInterp, itemAiChat, itemAiDraw, ivSettings, itemCallTranslation, itemCallRecord, tvDeviceName);
        }
        // Reached only through a break; getResourceName gives the package:type/entry form of the
        // missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
