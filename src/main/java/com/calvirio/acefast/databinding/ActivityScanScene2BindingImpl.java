/*
 * Locates the second scan layout's views in the inflated tree, attaches one click listener to
 * tvScanLeft, and sends each click to the current ScanActivity.ClickProxy. Construction maps the
 * tree into 11 slots, passes them to the base fields, then calls invalidateAll. Its 0x2 bit lets
 * executeBindings attach the listener. setClick marks only 0x1, for which executeBindings does
 * nothing, since the listener reads mClick at click time.
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvirio.acefast.R;
import com.calvirio.acefast.generated.callback.OnClickListener;

public class ActivityScanScene2BindingImpl extends ActivityScanScene2Binding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots. Slot 0 (the root LinearLayout) and slot 1 (tvScanLeft) are absent
   * because mapBindings fills them from binding tags.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.rl_title, 2);
    sViewsWithIds.put(R.id.tv_scan_title, 3);
    sViewsWithIds.put(R.id.tv_choose_tip, 4);
    sViewsWithIds.put(R.id.rl_scan_top, 5);
    sViewsWithIds.put(R.id.pb_scan_progress, 6);
    sViewsWithIds.put(R.id.mrv_scan_ripple, 7);
    sViewsWithIds.put(R.id.tv_scanning, 8);
    sViewsWithIds.put(R.id.tv_scanning_tip, 9);
    sViewsWithIds.put(R.id.rv_scan_result, 10);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback71;

  public ActivityScanScene2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots hold indices 0 through 10, the highest being R.id.rv_scan_result.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityScanScene2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each index must agree with sViewsWithIds; for example, slot 5 is R.id.rl_scan_top, cast to
    // RelativeLayout for rlScanTop, and slot 2 is rlTitle. A localFieldCount of 0 means no
    // observable fields are watched.
    super(bindingComponent, root, 0
        , (com.calvirio.acefast.widget.MyRippleView) bindings[7]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        );
    // Removes the tags mapBindings read from the root and tvScanLeft. setRootTag then marks root
    // so later bind calls return this binding.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvScanLeft.setTag(null);
    setRootTag(root);
    // listeners
    mCallback71 = new OnClickListener(this, 1);
    // Sets the full-rebind bit, so the first executeBindings attaches mCallback71 to tvScanLeft.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwriting drops any pending 0x1, which is fine because that bit triggers no binding
        // work.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 1, the same id setClick notifies, is accepted. Other ids return false, and a value
    // of the wrong type throws ClassCastException.
    if (1 == variableId) {
      setClick((com.calvirio.acefast.activity.ScanActivity.ClickProxy) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable com.calvirio.acefast.activity.ScanActivity.ClickProxy Click) {
    this.mClick = Click;
    synchronized(this) {
      // executeBindings does nothing for this bit, so the rebind below only clears it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the bits under the lock means a setClick that arrives during binding
      // stays pending for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.calvirio.acefast.activity.ScanActivity.ClickProxy click = mClick;
    // The listener is attached only on a full rebind, which normally happens once after
    // construction.
    if ((dirtyFlags & 0x2L) != 0) {
      this.tvScanLeft.setOnClickListener(mCallback71);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    com.calvirio.acefast.activity.ScanActivity.ClickProxy clickJavaLangObjectNull = mClick;
    // clickJavaLangObjectNull != null
    boolean clickJavaLangObjectNullJavaLangObjectNull = false;



    // clickJavaLangObjectNull != null
    clickJavaLangObjectNullJavaLangObjectNull = (clickJavaLangObjectNull) != (null);
    // With a single listener, sourceId is never examined. A null proxy makes the click a no-op,
    // and using the local copy keeps the checked reference and the called reference the same.
    if (clickJavaLangObjectNullJavaLangObjectNull) {



      clickJavaLangObjectNull.onBackClick();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
