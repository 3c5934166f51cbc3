/*
 * Connects the settings screen's back text and five setting rows to a ClickProxy. All six views
 * get the same listener type, each built with its own source id, and every tap goes to
 * _internalCallbackOnClick, which picks the proxy method by that id. The proxy is read at tap
 * time, so setClick only stores it and requests a rebind. Listeners are attached on the binding
 * pass that follows invalidateAll. Dirty flags, updated under the binding's own lock, record what
 * executeBindings still has to do.
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvirio.acefast.R;

/**
 * Binds a SettingsActivity.ClickProxy to the back text and the five setting rows through fixed callback source ids.
 */
public class ActivitySettingsBindingImpl extends ActivitySettingsBinding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a layout tag get fixed slots 7 to 9 in the bindings array; slots 0 to 6
        // hold the tagged root, back text and rows.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 7);
        sViewsWithIds.put(R.id.tv_setting_version, 8);
        sViewsWithIds.put(R.id.iv_setting_version_reddot, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;

    public ActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has ten slots: the root, the back text, the five rows, and the three views
        // listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false. Slots are passed in the parent's argument order, not
        // slot order; for example, slot 4 is rlSettingContact and slot 3 is rlSettingLanguage.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to find views while mapping are cleared, which leaves the views' tags
        // unset.
        this.mboundView0.setTag(null);
        this.tvTitleLeft.setTag(null);
        this.rlSettingAbout.setTag(null);
        this.rlSettingLanguage.setTag(null);
        this.rlSettingContact.setTag(null);
        this.rlSettingPrivacy.setTag(null);
        this.rlSettingVersion.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 6);
        // Queues the first binding pass, which attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 0x2 alone, the flag that makes
                // executeBindings attach the listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any flag that is set means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is BR.click; any other id, such as BR.item (3), is refused with false.
        if (1 == variableId) {
            setClick((com.calvirio.acefast.activity.SettingsActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.calvirio.acefast.activity.SettingsActivity.ClickProxy click) {
        this.mClick = click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that the variable with id 1, click, has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock, so a flag set by a
            // concurrent setClick either lands in this pass or is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x2 is tested. After setClick alone (flags 0x1), nothing is rewired, because the
        // listeners already in place read mClick on each tap.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvTitleLeft.setOnClickListener(mCallback1);
            this.rlSettingAbout.setOnClickListener(mCallback2);
            this.rlSettingLanguage.setOnClickListener(mCallback3);
            this.rlSettingContact.setOnClickListener(mCallback4);
            this.rlSettingPrivacy.setOnClickListener(mCallback5);
            this.rlSettingVersion.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.calvirio.acefast.activity.SettingsActivity.ClickProxy click = mClick;
        // While no proxy is set, taps are ignored.
        if (click == null) {
            return;
        }
        // Source ids 1 to 6 match mCallback1 to mCallback6, set on the back text, about, language,
        // contact, privacy and version views in that order; any other id matches no case and does
        // nothing.
        switch(sourceId) {
            case 1: {
                click.onBackClick();
                break;
            }
            case 2: {
                click.showAboutUs();
                break;
            }
            case 3: {
                click.showSwitchLanguage();
                break;
            }
            case 4: {
                click.showContactUs();
                break;
            }
            case 5: {
                click.showPrivacyPolicy();
                break;
            }
            case 6: {
                click.showVersion();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
