/*
 * Binds the landscape download-roll layout's seventeen views with ids to the fields of
 * FragmentDownloadRollBinding, so code written against the base type works with either
 * orientation. The public constructor asks mapBindings for an 18-slot array from the root. The
 * private constructor casts each slot to its view type, passes the views in the base order, clears
 * the root tag, records the binding and calls invalidateAll. mDirtyFlags is shared under the
 * object's lock: invalidateAll sets 0x1 and requests a rebind, hasPendingBindings reports whether
 * it is set, and executeBindings only resets it.
 */
package com.samsung.android.flipmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.samsung.android.flipmobile.R;

/**
 * Binding for the landscape download-roll layout. It has the same slots as the default binding,
 * with no variables and no observed fields.
 */
public class FragmentDownloadRollBindingLandImpl extends FragmentDownloadRollBinding {

  /**
   * No layouts are included, so no child bindings are created.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root. The seventeen views with ids take slots 1 to 17, the same as the default
    // binding.
    sViewsWithIds = new android.util.SparseIntArray();
    // The private constructor indexes bindings by these numbers; changing one here without
    // changing it there puts a view in the wrong field.
    sViewsWithIds.put(R.id.ctlHeader, 1);
    sViewsWithIds.put(R.id.imbDownloadBack, 2);
    sViewsWithIds.put(R.id.tvDownloadTitle, 3);
    sViewsWithIds.put(R.id.tvConnectedToName, 4);
    sViewsWithIds.put(R.id.imvDownloadThumbnail, 5);
    sViewsWithIds.put(R.id.prbDownloadCircle, 6);
    sViewsWithIds.put(R.id.tvSelectTheFileType, 7);
    sViewsWithIds.put(R.id.constraintLayout, 8);
    sViewsWithIds.put(R.id.ctlIWB, 9);
    sViewsWithIds.put(R.id.imvIWB, 10);
    sViewsWithIds.put(R.id.tvIWB, 11);
    sViewsWithIds.put(R.id.imbIWBCheck, 12);
    sViewsWithIds.put(R.id.ctlPDF, 13);
    sViewsWithIds.put(R.id.imvPDF, 14);
    sViewsWithIds.put(R.id.tvPDF, 15);
    sViewsWithIds.put(R.id.imbPDFCheck, 16);
    sViewsWithIds.put(R.id.tvDownload, 17);
  }
  /**
   * Slot 0 holds the root, kept only here.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentDownloadRollBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 18 is the array length: the root plus seventeen views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  /**
   * Example: the fifth view argument is bindings[2], the imbDownloadBack button, since the base
   * lists the ConstraintLayouts first; the casts expect each id to sit on a view of the named
   * type.
   */
  private FragmentDownloadRollBindingLandImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // 0 observed fields. The views follow the base constructor's order.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.ImageButton) bindings[12]
        , (android.widget.ImageButton) bindings[16]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ProgressBar) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding as the root's tag so a later bind call on the same root can find it.
    setRootTag(root);
    // Marks the binding dirty and queues its first pass now that all fields are assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The same lock guards the clear in executeBindings, so a flag set here is not lost to a
    // concurrent pass.
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Requests a pass; executeBindings runs later, not inside this call.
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

  /**
   * Nothing is stored, and the result is true whatever the id.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * No fields are observed, so nothing here requests a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only the flag changes here, because the layout has no binding expressions; afterwards
    // hasPendingBindings returns false.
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
