/*
 * Finds the OTA screen's views in the inflated tree, attaches two click listeners once, and
 * forwards each click to whatever ClickProxy is current. Construction maps the tree into a 17-slot
 * array, hands the slots to the base fields, then calls invalidateAll so the first executeBindings
 * attaches the listeners. Pending work is kept in dirty bits guarded by synchronized(this): 0x2
 * means a full rebind and 0x1 means the proxy changed. The listeners read mClick at click time, so
 * a later setClick needs no listener reassignment.
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvirio.acefast.R;
import com.calvirio.acefast.generated.callback.OnClickListener;

public class ActivityOtaT10BindingImpl extends ActivityOtaT10Binding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array. Slots 0, 1 and 2 (the root, tvOtaLeft and
   * btnOta) have no entry here, because mapBindings fills them from the views' binding tags.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.rl_title, 3);
    sViewsWithIds.put(R.id.tv_ota_title, 4);
    sViewsWithIds.put(R.id.msl_ota, 5);
    sViewsWithIds.put(R.id.mcp_ota_progress, 6);
    sViewsWithIds.put(R.id.tv_ota_tip_1, 7);
    sViewsWithIds.put(R.id.ll_ota_tip_2, 8);
    sViewsWithIds.put(R.id.tv_ota_tip_2_title, 9);
    sViewsWithIds.put(R.id.tv_ota_tip_2, 10);
    sViewsWithIds.put(R.id.ll_ota_tip_3, 11);
    sViewsWithIds.put(R.id.tv_ota_tip_3, 12);
    sViewsWithIds.put(R.id.ll_ota_tip_4, 13);
    sViewsWithIds.put(R.id.tv_ota_tip_4, 14);
    sViewsWithIds.put(R.id.tv_ota_tip_5, 15);
    sViewsWithIds.put(R.id.tv_ota_tip_6, 16);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback32;
  /**
   * Both listeners share one class and are told apart only by the source id passed to
   * _internalCallbackOnClick: 1 for tvOtaLeft and 2 for btnOta.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback31;

  public ActivityOtaT10BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 17 is one past the highest slot used (16), so every index in sViewsWithIds
    // and all three tagged slots fit.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ActivityOtaT10BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount 0 means no observable fields are watched. Each cast index must agree with
    // sViewsWithIds; for example, slot 6 is R.id.mcp_ota_progress and is cast to
    // MyCircleProgressBar for mcpOtaProgress.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[2]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[13]
        , (com.calvirio.acefast.widget.MyCircleProgressBar) bindings[6]
        , (com.calvirio.acefast.widget.MySquareLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[4]
        );
    // Clears the tags that mapBindings read from btnOta, the root layout and tvOtaLeft. setRootTag
    // then marks root as owned by this binding, so a later bind call on it finds this instance.
    this.btnOta.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvOtaLeft.setTag(null);
    setRootTag(root);
    // listeners
    mCallback32 = new OnClickListener(this, 2);
    mCallback31 = new OnClickListener(this, 1);
    // Sets the full-rebind bit, so the first executeBindings pass attaches both click listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites instead of ORing. Dropping a pending 0x1 is harmless because executeBindings
        // does no work for that bit.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including the all-ones value the field starts with.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 1 is the same id that setClick passes to notifyPropertyChanged. A value of another type
    // throws ClassCastException, and any other id leaves the binding unchanged and returns false.
    if (1 == variableId) {
      setClick((com.calvirio.acefast.activity.devices.ota.DeviceOtaT10Activity.ClickProxy) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable com.calvirio.acefast.activity.devices.ota.DeviceOtaT10Activity.ClickProxy Click) {
    this.mClick = Click;
    synchronized(this) {
      // Sets only 0x1, which executeBindings ignores because clicks read mClick directly. The
      // rebind requested below therefore just clears the bit.
      mDirtyFlags |= 0x1L;
    }
    // Informs callbacks registered through addOnPropertyChangedCallback that the proxy changed.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes a snapshot of the bits and clears them under the lock, so a setClick that lands
      // during binding keeps its bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.calvirio.acefast.activity.devices.ota.DeviceOtaT10Activity.ClickProxy click = mClick;
    // Only a full rebind assigns the listeners. Unless invalidateAll is called again, that happens
    // once, right after construction.
    if ((dirtyFlags & 0x2L) != 0) {
      this.btnOta.setOnClickListener(mCallback32);
      this.tvOtaLeft.setOnClickListener(mCallback31);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    com.calvirio.acefast.activity.devices.ota.DeviceOtaT10Activity.ClickProxy clickJavaLangObjectNull = mClick;
    // clickJavaLangObjectNull != null
    boolean clickJavaLangObjectNullJavaLangObjectNull = false;



    // Source id 2 comes from mCallback32 on btnOta and calls onOtaClick; id 1 comes from
    // mCallback31 on tvOtaLeft and calls onBackClick. Any other id does nothing.
    switch(sourceId) {
      case 2: {
        // Tests the local copy of mClick, so the checked reference is the one that gets called. A
        // null proxy silently drops the click.
        clickJavaLangObjectNullJavaLangObjectNull = (clickJavaLangObjectNull) != (null);
        if (clickJavaLangObjectNullJavaLangObjectNull) {



          clickJavaLangObjectNull.onOtaClick();
        }
        break;
      }
      case 1: {
        clickJavaLangObjectNullJavaLangObjectNull = (clickJavaLangObjectNull) != (null);
        if (clickJavaLangObjectNullJavaLangObjectNull) {



          clickJavaLangObjectNull.onBackClick();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
