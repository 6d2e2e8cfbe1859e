package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;

/**
 * Base type for one row of the Wi-Fi list. WifiListAdapter inflates the layout without data binding
 * and finds its two views by id; this type is what the mapper builds for it.
 */
public abstract class ItemWifiListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgWifi;

  @NonNull
  public final TextView tvWifi;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclass passes 0. Views
   * must be passed in this parameter order.
   */
  protected ItemWifiListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgWifi, TextView tvWifi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgWifi = imgWifi;
    this.tvWifi = tvWifi;
  }

  @NonNull
  public static ItemWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component. The overloads that
    // take one are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<ItemWifiListBinding>inflateInternal(inflater, R.layout.item_wifi_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout parameters from a container.
    return ViewDataBinding.<ItemWifiListBinding>inflateInternal(inflater, R.layout.item_wifi_list, null, false, component);
  }

  public static ItemWifiListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWifiListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a item_wifi_list layout, or the cast to this type fails.
    return (ItemWifiListBinding)bind(component, view, R.layout.item_wifi_list);
  }
}
