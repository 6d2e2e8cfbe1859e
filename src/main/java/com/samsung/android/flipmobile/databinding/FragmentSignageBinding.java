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

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.flipmobile.R;

/**
 * Base type for the signage layout. It holds the status, guide animation, description,
 * device info and the connect and settings buttons; the default and land bindings extend it.
 */
public abstract class FragmentSignageBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConnect;

  @NonNull
  public final ImageButton btnSetting;

  @NonNull
  public final TextView btnStatus;

  @NonNull
  public final TextView textFps;

  @NonNull
  public final TextView textResolution;

  @NonNull
  public final LottieAnimationView thumbS;

  @NonNull
  public final TextView txtScreenShareDescription;

  @NonNull
  public final LinearLayout viewInfoDevice;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclasses pass 0.
   * Views must be passed in this parameter order, alphabetical by field name.
   */
  protected FragmentSignageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConnect, ImageButton btnSetting, TextView btnStatus, TextView textFps,
      TextView textResolution, LottieAnimationView thumbS, TextView txtScreenShareDescription,
      LinearLayout viewInfoDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConnect = btnConnect;
    this.btnSetting = btnSetting;
    this.btnStatus = btnStatus;
    this.textFps = textFps;
    this.textResolution = textResolution;
    this.thumbS = thumbS;
    this.txtScreenShareDescription = txtScreenShareDescription;
    this.viewInfoDevice = viewInfoDevice;
  }

  @NonNull
  public static FragmentSignageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSignageBinding>inflateInternal(inflater, R.layout.fragment_signage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSignageBinding>inflateInternal(inflater, R.layout.fragment_signage, null, false, component);
  }

  public static FragmentSignageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_signage layout, or the cast to this type fails.
    return (FragmentSignageBinding)bind(component, view, R.layout.fragment_signage);
  }
}
