package com.samsung.android.flipmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.samsung.android.flipmobile.R;

/**
 * Binding for the Wi-Fi list layout. It has no variables and no observed fields, so nothing changes
 * after construction.
 */
public class FragmentWifiListBindingImpl extends FragmentWifiListBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root. The five views with ids take slots 1 to 5.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.llBackWifiList, 1);
    sViewsWithIds.put(R.id.tvTitleWifiList, 2);
    sViewsWithIds.put(R.id.tvSubContent, 3);
    sViewsWithIds.put(R.id.llRefresh, 4);
    sViewsWithIds.put(R.id.rvWifiList, 5);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentWifiListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the array length: the root plus five views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentWifiListBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // 0 observed fields. The views follow the base constructor's order.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag. It keeps hasPendingBindings true until executeBindings clears it.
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
    boolean variableSet = true;
    // Returns true for every id and stores nothing.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so this only clears the pending flag.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
