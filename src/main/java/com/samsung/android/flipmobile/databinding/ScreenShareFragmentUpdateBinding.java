package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;

/**
 * Base type for the screen-share update layout. The layout is an empty root, so the binding
 * has no view fields; no screen inflates it.
 */
public abstract class ScreenShareFragmentUpdateBinding extends ViewDataBinding {
  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclasses pass 0.
   */
  protected ScreenShareFragmentUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ScreenShareFragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenShareFragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScreenShareFragmentUpdateBinding>inflateInternal(inflater, R.layout.screen_share_fragment_update, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenShareFragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenShareFragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScreenShareFragmentUpdateBinding>inflateInternal(inflater, R.layout.screen_share_fragment_update, null, false, component);
  }

  public static ScreenShareFragmentUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenShareFragmentUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a screen_share_fragment_update layout, or the cast to this type fails.
    return (ScreenShareFragmentUpdateBinding)bind(component, view, R.layout.screen_share_fragment_update);
  }
}
