package com.samsung.android.flipmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.samsung.android.flipmobile.R;
import com.samsung.android.flipmobile.sreenshare.ScreenShareViewModel;

/**
 * Binding for the default screen-share layout (tag layout/screen_share_fragment_0). Setting
 * myScreenShareViewModel fills both text fields from it, and each writes what is typed back into
 * it.
 */
public class ScreenShareFragmentBindingImpl extends ScreenShareFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root. The bound views are found by their binding_N tags (edtDomain slot 1,
    // edtUsername slot 2); the views with ids only take slots 3 to 9.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.imgBack, 3);
    sViewsWithIds.put(R.id.txvTitle, 4);
    sViewsWithIds.put(R.id.txtScreenShareDescription, 5);
    sViewsWithIds.put(R.id.inputDomainLayout, 6);
    sViewsWithIds.put(R.id.inputUsernameLayout, 7);
    sViewsWithIds.put(R.id.txtWarning, 8);
    sViewsWithIds.put(R.id.btnNext, 9);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // Inverse of myScreenShareViewModel.domainData.currentDomain: copies the typed text into the view
  // model.
  private androidx.databinding.InverseBindingListener edtDomainandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtDomain);
      ScreenShareViewModel myScreenShareViewModel = mMyScreenShareViewModel;
      if (myScreenShareViewModel != null) {
        com.samsung.android.screensharing.model.DomainData myScreenShareViewModelDomainData = myScreenShareViewModel.getDomainData();
        if (myScreenShareViewModelDomainData != null) {
          myScreenShareViewModelDomainData.setCurrentDomain(callbackArg_0);
        }
      }
    }
  };

  // Inverse of myScreenShareViewModel.username: copies the typed text into the view model.
  private androidx.databinding.InverseBindingListener edtUsernameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtUsername);
      ScreenShareViewModel myScreenShareViewModel = mMyScreenShareViewModel;
      if (myScreenShareViewModel != null) {
        myScreenShareViewModel.setUsername(callbackArg_0);
      }
    }
  };

  public ScreenShareFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 is the array length: the root plus nine views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ScreenShareFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observed fields. The views follow the base constructor's order.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[9]
        , (com.samsung.android.flipmobile.common.view.DomainEditText) bindings[1]
        , (com.samsung.android.flipmobile.common.view.UsernameEdittext) bindings[2]
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[4]
        );
    this.edtDomain.setTag(null);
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
    // 2 is myScreenShareViewModel's variable id. Any other id returns false and changes nothing.
    if (2 == variableId) {
      setMyScreenShareViewModel((ScreenShareViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMyScreenShareViewModel(@Nullable ScreenShareViewModel MyScreenShareViewModel) {
    this.mMyScreenShareViewModel = MyScreenShareViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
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
    com.samsung.android.screensharing.model.DomainData myScreenShareViewModelDomainData = null;
    java.lang.String myScreenShareViewModelDomainDataCurrentDomain = null;
    java.lang.String myScreenShareViewModelUsername = null;
    ScreenShareViewModel myScreenShareViewModel = mMyScreenShareViewModel;

    if ((dirtyFlags & 0x3L) != 0) {

      if (myScreenShareViewModel != null) {
        // read myScreenShareViewModel.domainData
        myScreenShareViewModelDomainData = myScreenShareViewModel.getDomainData();
        // read myScreenShareViewModel.username
        myScreenShareViewModelUsername = myScreenShareViewModel.getUsername();
      }

      if (myScreenShareViewModelDomainData != null) {
        // read myScreenShareViewModel.domainData.currentDomain
        myScreenShareViewModelDomainDataCurrentDomain = myScreenShareViewModelDomainData.getCurrentDomain();
      }
    }
    // The text is written whenever the view model or the full-refresh flag changes.
    // TextViewBindingAdapter.setText skips a value equal to the current text, so a
    // write-back from the watcher does not loop.
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.edtDomain, myScreenShareViewModelDomainDataCurrentDomain);
      TextViewBindingAdapter.setText(this.edtUsername, myScreenShareViewModelUsername);
    }
    if ((dirtyFlags & 0x2L) != 0) {

      TextViewBindingAdapter.setTextWatcher(this.edtDomain, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtDomainandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.edtUsername, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtUsernameandroidTextAttrChanged);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): myScreenShareViewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
