/*
 * Gives the shared download-option fields a second concrete binding, with the same nine-slot view
 * map, no variables and no observed data. mapBindings collects the root and eight id-mapped views,
 * and the parent receives the eight views; invalidateAll then schedules a pass that only resets
 * the single dirty bit.
 */
package com.samsung.android.flipmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.samsung.android.flipmobile.R;

public class FragmentDownloadOptionBindingLandImpl extends FragmentDownloadOptionBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot numbers 1 through 8 must agree with the bindings indexes read in the private
    // constructor below.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.layoutHeader, 1);
    sViewsWithIds.put(R.id.imbDownloadOptionBack, 2);
    sViewsWithIds.put(R.id.tvDownloadOptionTitle, 3);
    sViewsWithIds.put(R.id.ivDownloadOption, 4);
    sViewsWithIds.put(R.id.tvGuideImage, 5);
    sViewsWithIds.put(R.id.tvStatusConnect, 6);
    sViewsWithIds.put(R.id.drcScanQRCard, 7);
    sViewsWithIds.put(R.id.drcConnectManuallyCard, 8);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentDownloadOptionBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 = root at slot 0 plus slots 1 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentDownloadOptionBindingLandImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 observer slots; casts must match the actual view classes, or construction throws
    // ClassCastException.
    super(bindingComponent, root, 0
        , (com.samsung.android.flipmobile.common.view.DownloadRollCard) bindings[8]
        , (com.samsung.android.flipmobile.common.view.DownloadRollCard) bindings[7]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the one dirty bit and asks for a rebind, though the pass writes to no view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag this binding uses.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first executeBindings clears the flag.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts any id without storing it and reports true.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observer slots, this is never given a change to record.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Resets the flag; there are no expressions to evaluate.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
