package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.flipmobile.R;

/**
 * Base type for the Wi-Fi list layout, where the Flip's network is chosen by hand. It holds the
 * views that have ids as final fields and the static inflate and bind entry points.
 */
public abstract class FragmentWifiListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBackWifiList;

  @NonNull
  public final LinearLayout llRefresh;

  @NonNull
  public final RecyclerView rvWifiList;

  @NonNull
  public final TextView tvSubContent;

  @NonNull
  public final TextView tvTitleWifiList;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclass passes 0. Views
   * must be passed in this parameter order.
   */
  protected FragmentWifiListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBackWifiList, LinearLayout llRefresh, RecyclerView rvWifiList,
      TextView tvSubContent, TextView tvTitleWifiList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBackWifiList = llBackWifiList;
    this.llRefresh = llRefresh;
    this.rvWifiList = rvWifiList;
    this.tvSubContent = tvSubContent;
    this.tvTitleWifiList = tvTitleWifiList;
  }

  @NonNull
  public static FragmentWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component. The overloads that
    // take one are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<FragmentWifiListBinding>inflateInternal(inflater, R.layout.fragment_wifi_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentWifiListBinding>inflateInternal(inflater, R.layout.fragment_wifi_list, null, false, component);
  }

  public static FragmentWifiListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWifiListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_wifi_list layout, or the cast to this type fails.
    return (FragmentWifiListBinding)bind(component, view, R.layout.fragment_wifi_list);
  }
}
