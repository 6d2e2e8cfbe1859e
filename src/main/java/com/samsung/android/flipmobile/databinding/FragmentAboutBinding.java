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

/**
 * Base type for the about layout. It holds the version texts, the update and open-source
 * buttons and the header; the default, land and sw600dp-land bindings extend it.
 */
public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAppUpdate;

  @NonNull
  public final Button btnOpenSource;

  @NonNull
  public final ImageButton imgAboutBack;

  @NonNull
  public final TextView tvAboutTitle;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvLatestVersion;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclasses pass 0.
   * Views must be passed in this parameter order, alphabetical by field name.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAppUpdate, Button btnOpenSource, ImageButton imgAboutBack, TextView tvAboutTitle,
      TextView tvAppVersion, TextView tvLatestVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAppUpdate = btnAppUpdate;
    this.btnOpenSource = btnOpenSource;
    this.imgAboutBack = imgAboutBack;
    this.tvAboutTitle = tvAboutTitle;
    this.tvAppVersion = tvAppVersion;
    this.tvLatestVersion = tvLatestVersion;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
  }

  public static FragmentAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_about layout, or the cast to this type fails.
    return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
  }
}
