package com.samsung.android.flipmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.samsung.android.flipmobile.R;

/**
 * Binding for the land home layout (tag layout-land/fragment_home_0). It has no variables and no
 * observed fields, so nothing changes after construction.
 */
public class FragmentHomeBindingLandImpl extends FragmentHomeBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root. The eleven views with ids take slots 1 to 11.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tvTile, 1);
    sViewsWithIds.put(R.id.imgSetting, 2);
    sViewsWithIds.put(R.id.btnStatus, 3);
    sViewsWithIds.put(R.id.lottieAnimationView, 4);
    sViewsWithIds.put(R.id.tvScreenShareDescription, 5);
    sViewsWithIds.put(R.id.llInfoDevice, 6);
    sViewsWithIds.put(R.id.tvFps, 7);
    sViewsWithIds.put(R.id.tvResolution, 8);
    sViewsWithIds.put(R.id.btnConnect, 9);
    sViewsWithIds.put(R.id.btnDownloadRoll, 10);
    sViewsWithIds.put(R.id.btnBrowseRoll, 11);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentHomeBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 is the array length: the root plus eleven views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentHomeBindingLandImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observed fields. The views follow the base constructor's order.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[10]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.LinearLayout) bindings[6]
        , (com.airbnb.lottie.LottieAnimationView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[1]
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
