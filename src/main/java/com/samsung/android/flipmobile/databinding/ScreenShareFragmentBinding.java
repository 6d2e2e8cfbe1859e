package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;
import com.samsung.android.flipmobile.common.view.DomainEditText;
import com.samsung.android.flipmobile.common.view.UsernameEdittext;
import com.samsung.android.flipmobile.sreenshare.ScreenShareViewModel;

/**
 * Base type for the screen-share layout. Besides the views with ids it holds the
 * myScreenShareViewModel variable: the domain field edits domainData.currentDomain and the
 * name field edits username, both in both directions.
 */
public abstract class ScreenShareFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final DomainEditText edtDomain;

  @NonNull
  public final UsernameEdittext edtUsername;

  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final LinearLayout inputDomainLayout;

  @NonNull
  public final LinearLayout inputUsernameLayout;

  @NonNull
  public final TextView txtScreenShareDescription;

  @NonNull
  public final TextView txtWarning;

  @NonNull
  public final TextView txvTitle;

  // Set through setMyScreenShareViewModel; the getter lets Kotlin use the variable as a property.
  @Nullable
  protected ScreenShareViewModel mMyScreenShareViewModel;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclasses pass 0.
   * Views must be passed in this parameter order, alphabetical by field name.
   */
  protected ScreenShareFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, DomainEditText edtDomain, UsernameEdittext edtUsername, ImageButton imgBack,
      LinearLayout inputDomainLayout, LinearLayout inputUsernameLayout,
      TextView txtScreenShareDescription, TextView txtWarning, TextView txvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.edtDomain = edtDomain;
    this.edtUsername = edtUsername;
    this.imgBack = imgBack;
    this.inputDomainLayout = inputDomainLayout;
    this.inputUsernameLayout = inputUsernameLayout;
    this.txtScreenShareDescription = txtScreenShareDescription;
    this.txtWarning = txtWarning;
    this.txvTitle = txvTitle;
  }

  public abstract void setMyScreenShareViewModel(@Nullable ScreenShareViewModel myScreenShareViewModel);

  @Nullable
  public ScreenShareViewModel getMyScreenShareViewModel() {
    return mMyScreenShareViewModel;
  }

  @NonNull
  public static ScreenShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScreenShareFragmentBinding>inflateInternal(inflater, R.layout.screen_share_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScreenShareFragmentBinding>inflateInternal(inflater, R.layout.screen_share_fragment, null, false, component);
  }

  public static ScreenShareFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenShareFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a screen_share_fragment layout, or the cast to this type fails.
    return (ScreenShareFragmentBinding)bind(component, view, R.layout.screen_share_fragment);
  }
}
