package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;
import com.samsung.android.flipmobile.common.view.UsernameEdittext;
import com.samsung.android.flipmobile.profile.EditNameViewModel;

/**
 * Base type for the edit-name layout. Besides the views with ids it holds the
 * myEditNameViewModel variable, whose username the name field edits in both directions.
 */
public abstract class FragmentEditNameBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSaveName;

  @NonNull
  public final UsernameEdittext edtUsername;

  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final TextView tvEditName;

  @NonNull
  public final TextView tvTitle;

  // Set through setMyEditNameViewModel; the getter lets Kotlin use the variable as a property.
  @Nullable
  protected EditNameViewModel mMyEditNameViewModel;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclasses pass 0.
   * Views must be passed in this parameter order, alphabetical by field name.
   */
  protected FragmentEditNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSaveName, UsernameEdittext edtUsername, ImageButton imgBack, TextView tvEditName,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSaveName = btnSaveName;
    this.edtUsername = edtUsername;
    this.imgBack = imgBack;
    this.tvEditName = tvEditName;
    this.tvTitle = tvTitle;
  }

  public abstract void setMyEditNameViewModel(@Nullable EditNameViewModel myEditNameViewModel);

  @Nullable
  public EditNameViewModel getMyEditNameViewModel() {
    return mMyEditNameViewModel;
  }

  @NonNull
  public static FragmentEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditNameBinding>inflateInternal(inflater, R.layout.fragment_edit_name, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditNameBinding>inflateInternal(inflater, R.layout.fragment_edit_name, null, false, component);
  }

  public static FragmentEditNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_edit_name layout, or the cast to this type fails.
    return (FragmentEditNameBinding)bind(component, view, R.layout.fragment_edit_name);
  }
}
