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
 * Base type for the force-update layout. It has no views with ids, so it holds only the static
 * inflate and bind entry points.
 */
public abstract class ForceUpdateBinding extends ViewDataBinding {
  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclass passes 0.
   */
  protected ForceUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component. The overloads that
    // take one are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ForceUpdateBinding>inflateInternal(inflater, R.layout.force_update, root, attachToRoot, component);
  }

  @NonNull
  public static ForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ForceUpdateBinding>inflateInternal(inflater, R.layout.force_update, null, false, component);
  }

  public static ForceUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ForceUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a force_update layout, or the cast to this type fails.
    return (ForceUpdateBinding)bind(component, view, R.layout.force_update);
  }
}
