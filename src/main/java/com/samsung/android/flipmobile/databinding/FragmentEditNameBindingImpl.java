package com.samsung.android.flipmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.samsung.android.flipmobile.R;
import com.samsung.android.flipmobile.profile.EditNameViewModel;

/**
 * Binding for the default edit-name layout (tag layout/fragment_edit_name_0). Setting
 * myEditNameViewModel fills the name field from it, and the field writes what is typed back into
 * it.
 */
public class FragmentEditNameBindingImpl extends FragmentEditNameBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root. The bound views are found by their binding_N tags (edtUsername slot 1);
    // the views with ids only take slots 2 to 5.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.imgBack, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.tvEditName, 4);
    sViewsWithIds.put(R.id.btnSaveName, 5);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // Inverse of myEditNameViewModel.username: copies the typed text into the view model.
  private androidx.databinding.InverseBindingListener edtUsernameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtUsername);
      EditNameViewModel myEditNameViewModel = mMyEditNameViewModel;
      if (myEditNameViewModel != null) {
        myEditNameViewModel.setUsername(callbackArg_0);
      }
    }
  };

  public FragmentEditNameBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the array length: the root plus five views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentEditNameBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observed fields. The views follow the base constructor's order.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (com.samsung.android.flipmobile.common.view.UsernameEdittext) bindings[1]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.edtUsername.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-refresh flag; it also installs the text watchers.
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
    // 1 is myEditNameViewModel's variable id. Any other id returns false and changes nothing.
    if (1 == variableId) {
      setMyEditNameViewModel((EditNameViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMyEditNameViewModel(@Nullable EditNameViewModel MyEditNameViewModel) {
    this.mMyEditNameViewModel = MyEditNameViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The view model fields are plain properties, so nothing is observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String myEditNameViewModelUsername = null;
    EditNameViewModel myEditNameViewModel = mMyEditNameViewModel;

    if ((dirtyFlags & 0x3L) != 0) {

      if (myEditNameViewModel != null) {
        // read myEditNameViewModel.username
        myEditNameViewModelUsername = myEditNameViewModel.getUsername();
      }
    }
    // The text is written whenever the view model or the full-refresh flag changes.
    // TextViewBindingAdapter.setText skips a value equal to the current text, so a
    // write-back from the watcher does not loop.
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.edtUsername, myEditNameViewModelUsername);
    }
    if ((dirtyFlags & 0x2L) != 0) {

      TextViewBindingAdapter.setTextWatcher(this.edtUsername, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtUsernameandroidTextAttrChanged);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): myEditNameViewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
