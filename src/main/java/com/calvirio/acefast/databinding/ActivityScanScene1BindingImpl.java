/*
 * Locates the first scan layout's views in the inflated tree, attaches one click listener to
 * tvScanLeft, and routes its clicks to the current ScanActivity.ClickProxy. The constructor maps
 * the tree into 10 slots, passes them to the base fields and calls invalidateAll. The 0x2 bit that
 * invalidateAll sets makes executeBindings attach the listener. setClick sets only bit 0x1, which
 * executeBindings ignores because the listener reads mClick when clicked.
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvirio.acefast.R;
import com.calvirio.acefast.generated.callback.OnClickListener;

public class ActivityScanScene1BindingImpl extends ActivityScanScene1Binding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots. Slot 0 (the root LinearLayout) and slot 1 (tvScanLeft) come from
   * binding tags rather than from this table.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.rl_title, 2);
    sViewsWithIds.put(R.id.tv_scan_title, 3);
    sViewsWithIds.put(R.id.mrv_scan_ripple, 4);
    sViewsWithIds.put(R.id.pb_scan_progress, 5);
    sViewsWithIds.put(R.id.tv_scanning, 6);
    sViewsWithIds.put(R.id.tv_scanning_tip, 7);
    sViewsWithIds.put(R.id.tv_choose_tip, 8);
    sViewsWithIds.put(R.id.rv_scan_result, 9);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback79;

  public ActivityScanScene1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots cover indices 0 through 9, the highest being R.id.rv_scan_result.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityScanScene1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Cast indices must match sViewsWithIds; for example, slot 9 is cast to RecyclerView for
    // rvScanResult and slot 1 is tvScanLeft. localFieldCount is 0, so no observable fields are
    // watched.
    super(bindingComponent, root, 0
        , (com.calvirio.acefast.widget.MyRippleView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.RelativeLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    // Clears the tags mapBindings read from the root layout and tvScanLeft. setRootTag then marks
    // root so a later bind call finds this instance.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvScanLeft.setTag(null);
    setRootTag(root);
    // listeners
    mCallback79 = new OnClickListener(this, 1);
    // Sets the full-rebind bit, so the first executeBindings attaches mCallback79 to tvScanLeft.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending 0x1; that bit triggers no work, so nothing is lost.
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
    // Id 1 matches the id that setClick notifies. Other ids return false, and a value that is not
    // a ClickProxy throws ClassCastException.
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
      // executeBindings has no work for this bit, so the following rebind only clears it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so this never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing the bits under the lock keeps a setClick that arrives mid-binding pending for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.calvirio.acefast.activity.ScanActivity.ClickProxy click = mClick;
    // The listener is assigned only on a full rebind, normally once after construction.
    if ((dirtyFlags & 0x2L) != 0) {
      this.tvScanLeft.setOnClickListener(mCallback79);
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
    // There is only one listener, so sourceId is never checked. A null proxy ignores the click,
    // and the local copy keeps the checked and called reference the same.
    if (clickJavaLangObjectNullJavaLangObjectNull) {



      clickJavaLangObjectNull.onBackClick();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
