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
 * Base type for the home layout. It holds the status, guide animation, description, device
 * info and the connect, download and browse buttons; the default and land bindings extend it.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBrowseRoll;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnDownloadRoll;

  @NonNull
  public final TextView btnStatus;

  @NonNull
  public final ImageButton imgSetting;

  @NonNull
  public final LinearLayout llInfoDevice;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView tvFps;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvScreenShareDescription;

  @NonNull
  public final TextView tvTile;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclasses pass 0.
   * Views must be passed in this parameter order, alphabetical by field name.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBrowseRoll, Button btnConnect, Button btnDownloadRoll, TextView btnStatus,
      ImageButton imgSetting, LinearLayout llInfoDevice, LottieAnimationView lottieAnimationView,
      TextView tvFps, TextView tvResolution, TextView tvScreenShareDescription, TextView tvTile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBrowseRoll = btnBrowseRoll;
    this.btnConnect = btnConnect;
    this.btnDownloadRoll = btnDownloadRoll;
    this.btnStatus = btnStatus;
    this.imgSetting = imgSetting;
    this.llInfoDevice = llInfoDevice;
    this.lottieAnimationView = lottieAnimationView;
    this.tvFps = tvFps;
    this.tvResolution = tvResolution;
    this.tvScreenShareDescription = tvScreenShareDescription;
    this.tvTile = tvTile;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_home layout, or the cast to this type fails.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
