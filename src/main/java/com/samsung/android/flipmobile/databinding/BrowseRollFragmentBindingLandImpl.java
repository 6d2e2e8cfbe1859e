/*
 * Builds the browse-roll binding for the landscape layout, with the same sixteen slots and the
 * same slot-to-parameter casts as the default binding, so both configurations fill the base fields
 * the same way. mapBindings collects the root and the views listed in sViewsWithIds, and the
 * private constructor casts each slot to the type that the base constructor expects. If the land
 * layout gives a view a different type, that cast throws ClassCastException when the binding is
 * built. The dirty-flag methods only track whether a pass is pending, because nothing is bound.
 */
package com.samsung.android.flipmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.samsung.android.flipmobile.R;

/**
 * Binding for the landscape browse-roll layout. It has the same slots as the default binding, with
 * no variables and no observed fields.
 */
public class BrowseRollFragmentBindingLandImpl extends BrowseRollFragmentBinding {

  /**
   * With no included layouts, only the listed ids and the root get slots.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root. The fifteen views with ids take slots 1 to 15, the same as the default
    // binding.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.imgBack, 1);
    sViewsWithIds.put(R.id.layoutSelectAll, 2);
    sViewsWithIds.put(R.id.imb_checkAll, 3);
    sViewsWithIds.put(R.id.txvTitle, 4);
    sViewsWithIds.put(R.id.txtSelected, 5);
    sViewsWithIds.put(R.id.imbShare, 6);
    sViewsWithIds.put(R.id.imbDelete, 7);
    sViewsWithIds.put(R.id.rcvFiles, 8);
    sViewsWithIds.put(R.id.noFilesTextView, 9);
    sViewsWithIds.put(R.id.bottomDescription, 10);
    sViewsWithIds.put(R.id.txv_description, 11);
    sViewsWithIds.put(R.id.bottomOptions, 12);
    sViewsWithIds.put(R.id.imb_openFileView, 13);
    sViewsWithIds.put(R.id.imb_shareFileView, 14);
    sViewsWithIds.put(R.id.imb_deleFileView, 15);
  }
  /**
   * The landscape root must also be a LinearLayout, or the cast of slot 0 fails.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public BrowseRollFragmentBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 16 is the array length: the root plus fifteen views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  /**
   * The arguments follow the base constructor's parameter order, not slot order. For example,
   * imbDeleFileView comes fourth but reads slot 15, the slot of R.id.imb_deleFileView.
   */
  private BrowseRollFragmentBindingLandImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // 0 observed fields. The views follow the base constructor's order.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.ImageButton) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (android.widget.ImageButton) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (android.widget.ImageButton) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Drops the root's plain tag before setRootTag links the root to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting value with flag 0x1L and requests the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // After this, hasPendingBindings is true until executeBindings clears the flag.
      mDirtyFlags = 0x1L;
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
    // Every id is reported as set and the value is discarded; this binding keeps no variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so false is returned for every field id.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting the flags to zero is the whole pass here.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
