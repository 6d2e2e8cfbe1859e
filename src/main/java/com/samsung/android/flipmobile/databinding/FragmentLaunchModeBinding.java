package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;

/**
 * Base type for the launch-mode layout. It holds the Flip and Signage choices and the back
 * controls; the default and land bindings extend it.
 */
public abstract class FragmentLaunchModeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout ctlFlip;

  @NonNull
  public final ConstraintLayout ctlSignage;

  @NonNull
  public final ImageButton imbBackLauncherScreen;

  @NonNull
  public final TextView tvTitleLauncherScreen;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclasses pass 0.
   * Views must be passed in this parameter order, alphabetical by field name.
   */
  protected FragmentLaunchModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout ctlFlip, ConstraintLayout ctlSignage, ImageButton imbBackLauncherScreen,
      TextView tvTitleLauncherScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlFlip = ctlFlip;
    this.ctlSignage = ctlSignage;
    this.imbBackLauncherScreen = imbBackLauncherScreen;
    this.tvTitleLauncherScreen = tvTitleLauncherScreen;
  }

  @NonNull
  public static FragmentLaunchModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLaunchModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLaunchModeBinding>inflateInternal(inflater, R.layout.fragment_launch_mode, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLaunchModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLaunchModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLaunchModeBinding>inflateInternal(inflater, R.layout.fragment_launch_mode, null, false, component);
  }

  public static FragmentLaunchModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLaunchModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_launch_mode layout, or the cast to this type fails.
    return (FragmentLaunchModeBinding)bind(component, view, R.layout.fragment_launch_mode);
  }
}
