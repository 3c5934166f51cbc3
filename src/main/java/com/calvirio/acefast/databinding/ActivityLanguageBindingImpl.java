/*
 * Binds the language-selection layout to a LanguageActivity.ClickProxy. The constructor collects
 * the inflated views into a 37-slot array and hands them to the parent binding. It then builds
 * eighteen click listeners, each tagged with its own source id. The first binding pass, scheduled
 * by invalidateAll, attaches those listeners to the two title text views and the sixteen
 * rlLanguage rows. On a click, _internalCallbackOnClick switches on the source id and forwards to
 * whichever proxy is current at that moment: onBackClick, onSaveClick, or switchLanguage with a
 * per-row number. mDirtyFlags is guarded by synchronizing on this and records whether a new proxy
 * (0x1) or a full rebind (0x2) still needs a pass.
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvirio.acefast.R;
import com.calvirio.acefast.generated.callback.OnClickListener;

public class ActivityLanguageBindingImpl extends ActivityLanguageBinding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings has nothing to expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the R.id of each view that needs a reference but has no binding expression to its slot
     * in the bindings array, filling slots 19–36. Slots 0–18 are the views mapBindings finds by
     * their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 19);
        sViewsWithIds.put(R.id.tv_language_title, 20);
        sViewsWithIds.put(R.id.iv_language_system, 21);
        sViewsWithIds.put(R.id.iv_language_zh, 22);
        sViewsWithIds.put(R.id.iv_language_tw, 23);
        sViewsWithIds.put(R.id.iv_language_en, 24);
        sViewsWithIds.put(R.id.iv_language_ja, 25);
        sViewsWithIds.put(R.id.iv_language_ko, 26);
        sViewsWithIds.put(R.id.iv_language_de, 27);
        sViewsWithIds.put(R.id.iv_language_es, 28);
        sViewsWithIds.put(R.id.iv_language_ar, 29);
        sViewsWithIds.put(R.id.iv_language_ru, 30);
        sViewsWithIds.put(R.id.iv_language_fr, 31);
        sViewsWithIds.put(R.id.iv_language_it, 32);
        sViewsWithIds.put(R.id.iv_language_pl, 33);
        sViewsWithIds.put(R.id.iv_language_uk, 34);
        sViewsWithIds.put(R.id.iv_language_pt, 35);
        sViewsWithIds.put(R.id.iv_language_vi, 36);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback128;
    /**
     * Each listener field holds an OnClickListener built in the constructor from this and a source
     * id. The id is the field's number minus 120 (mCallback124 carries 4), and it selects the
     * branch taken in _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback124;
    private final View.OnClickListener mCallback136;
    private final View.OnClickListener mCallback132;
    private final View.OnClickListener mCallback129;
    private final View.OnClickListener mCallback137;
    private final View.OnClickListener mCallback125;
    private final View.OnClickListener mCallback133;
    private final View.OnClickListener mCallback121;
    private final View.OnClickListener mCallback126;
    private final View.OnClickListener mCallback138;
    private final View.OnClickListener mCallback122;
    private final View.OnClickListener mCallback134;
    private final View.OnClickListener mCallback130;
    private final View.OnClickListener mCallback127;
    private final View.OnClickListener mCallback135;
    private final View.OnClickListener mCallback123;
    private final View.OnClickListener mCallback131;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root view tree once and fills an Object array of 37 slots, indices
     * 0–36. The count must stay one above the highest slot used, 36, which is R.id.iv_language_vi.
     */
    public ActivityLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 observable local fields and the array slots to the parent in the parent's parameter
     * order. Each index and cast must line up with that order, or the wrong view is stored or a
     * ClassCastException is thrown. invalidateAll comes last so that every listener field is set
     * before the first pass can run.
     */
    private ActivityLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[20]
            );
        // Slot 0 is the root LinearLayout; it is kept only so its tag can be cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags mapBindings used to locate the views in slots 0–18.
        this.mboundView0.setTag(null);
        this.rlLanguageAr.setTag(null);
        this.rlLanguageDe.setTag(null);
        this.rlLanguageEn.setTag(null);
        this.rlLanguageEs.setTag(null);
        this.rlLanguageFr.setTag(null);
        this.rlLanguageIt.setTag(null);
        this.rlLanguageJa.setTag(null);
        this.rlLanguageKo.setTag(null);
        this.rlLanguagePl.setTag(null);
        this.rlLanguagePt.setTag(null);
        this.rlLanguageRu.setTag(null);
        this.rlLanguageSystem.setTag(null);
        this.rlLanguageTw.setTag(null);
        this.rlLanguageUk.setTag(null);
        this.rlLanguageVi.setTag(null);
        this.rlLanguageZh.setTag(null);
        this.tvLanguageLeft.setTag(null);
        this.tvLanguageRight.setTag(null);
        // Ties this binding to the root view, so a lookup from that view, such as
        // DataBindingUtil.getBinding, returns this instance.
        setRootTag(root);
        // listeners
        mCallback128 = new OnClickListener(this, 8);
        mCallback124 = new OnClickListener(this, 4);
        mCallback136 = new OnClickListener(this, 16);
        mCallback132 = new OnClickListener(this, 12);
        mCallback129 = new OnClickListener(this, 9);
        mCallback137 = new OnClickListener(this, 17);
        mCallback125 = new OnClickListener(this, 5);
        mCallback133 = new OnClickListener(this, 13);
        mCallback121 = new OnClickListener(this, 1);
        mCallback126 = new OnClickListener(this, 6);
        mCallback138 = new OnClickListener(this, 18);
        mCallback122 = new OnClickListener(this, 2);
        mCallback134 = new OnClickListener(this, 14);
        mCallback130 = new OnClickListener(this, 10);
        mCallback127 = new OnClickListener(this, 7);
        mCallback135 = new OnClickListener(this, 15);
        mCallback123 = new OnClickListener(this, 3);
        mCallback131 = new OnClickListener(this, 11);
        // Sets the full-rebind flag and schedules the first pass, which attaches all listeners.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 rather than OR-ing it in. This drops the all-ones start value
     * and any pending 0x1, which loses nothing because executeBindings acts only on 0x2.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true from the moment invalidateAll or setClick sets a flag until executeBindings
     * zeroes them. It reads under the same lock the writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted, and it is routed through setClick. Null is allowed, and any
     * other object throws ClassCastException. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setClick((com.calvirio.acefast.activity.LanguageActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the proxy, sets flag 0x1, notifies observers of property 1 and schedules a pass. That
     * pass changes no views for 0x1 alone, because the listeners read mClick at click time; a new
     * proxy therefore takes effect on the next click.
     */
    @Override
    public void setClick(@Nullable com.calvirio.acefast.activity.LanguageActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock, so a setClick that lands during this pass sets
     * a fresh flag and gets a pass of its own instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvirio.acefast.activity.LanguageActivity.ClickProxy click = mClick;
        // Example: the constructor's invalidateAll leaves 0x2, so the first pass attaches the
        // listeners. A later setClick alone leaves 0x1, so this branch is skipped and the attached
        // listeners stay in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rlLanguageAr.setOnClickListener(mCallback131);
            this.rlLanguageDe.setOnClickListener(mCallback129);
            this.rlLanguageEn.setOnClickListener(mCallback126);
            this.rlLanguageEs.setOnClickListener(mCallback130);
            this.rlLanguageFr.setOnClickListener(mCallback133);
            this.rlLanguageIt.setOnClickListener(mCallback134);
            this.rlLanguageJa.setOnClickListener(mCallback127);
            this.rlLanguageKo.setOnClickListener(mCallback128);
            this.rlLanguagePl.setOnClickListener(mCallback135);
            this.rlLanguagePt.setOnClickListener(mCallback137);
            this.rlLanguageRu.setOnClickListener(mCallback132);
            this.rlLanguageSystem.setOnClickListener(mCallback123);
            this.rlLanguageTw.setOnClickListener(mCallback125);
            this.rlLanguageUk.setOnClickListener(mCallback136);
            this.rlLanguageVi.setOnClickListener(mCallback138);
            this.rlLanguageZh.setOnClickListener(mCallback124);
            // tvLanguageLeft carries source id 1, which leads to onBackClick, and tvLanguageRight
            // carries id 2, which leads to onSaveClick.
            this.tvLanguageLeft.setOnClickListener(mCallback121);
            this.tvLanguageRight.setOnClickListener(mCallback122);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.calvirio.acefast.activity.LanguageActivity.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;

        // mClick is read once, so every branch uses the same proxy; while it is null, each click
        // is ignored, and ids with no case also do nothing. For each row except rlLanguageTw, the
        // switchLanguage argument is the source id minus 3. For example, rlLanguageKo has
        // mCallback128, id 8, and calls switchLanguage(4).
        switch(sourceId) {
            case 8: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchLanguage(4);
                }
                break;
            }
            case 4: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchLanguage(1);
                }
                break;
            }
            case 16: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchLanguage(12);
                }
                break;
            }
            case 12: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchLanguage(8);
                }
                break;
            }
            case 9: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchLanguage(5);
                }
                break;
            }
            case 17: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchLanguage(13);
                }
                break;
            }
            // Id 5 comes from rlLanguageTw, and it passes 15 rather than its id minus 3.
            case 5: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchLanguage(15);
                }
                break;
            }
            case 13: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchLanguage(9);
                }
                break;
            }
            // Id 1 comes from tvLanguageLeft.
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onBackClick();
                }
                break;
            }
            case 6: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchLanguage(2);
                }
                break;
            }
            case 18: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchLanguage(14);
                }
                break;
            }
            // Id 2 comes from tvLanguageRight.
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onSaveClick();
                }
                break;
            }
            case 14: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchLanguage(10);
                }
                break;
            }
            case 10: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchLanguage(6);
                }
                break;
            }
            case 7: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchLanguage(3);
                }
                break;
            }
            case 15: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchLanguage(11);
                }
                break;
            }
            // Id 3 comes from rlLanguageSystem and passes 0, the lowest argument any row sends.
            case 3: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchLanguage(0);
                }
                break;
            }
            case 11: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchLanguage(7);
                }
                break;
            }
        }
    }

    /**
     * No observable fields are registered, since the constructor passes 0 as the local field
     * count. There are therefore no field changes to react to, and this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
