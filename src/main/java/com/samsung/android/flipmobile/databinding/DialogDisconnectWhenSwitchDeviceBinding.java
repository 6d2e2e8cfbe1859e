package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;

/**
 * Base type for the dialog that confirms disconnecting before the device type changes. It holds the
 * views that have ids as final fields and the static inflate and bind entry points.
 */
public abstract class DialogDisconnectWhenSwitchDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyText;

  @NonNull
  public final AppCompatButton btnCancelDisconnect;

  @NonNull
  public final AppCompatButton btnDisconnect;

  @NonNull
  public final TextView titleView;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclass passes 0.
   * Views must be passed in this parameter order.
   */
  protected DialogDisconnectWhenSwitchDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bodyText, AppCompatButton btnCancelDisconnect,
      AppCompatButton btnDisconnect, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyText = bodyText;
    this.btnCancelDisconnect = btnCancelDisconnect;
    this.btnDisconnect = btnDisconnect;
    this.titleView = titleView;
  }

  @NonNull
  public static DialogDisconnectWhenSwitchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component. The overloads that
    // take one are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDisconnectWhenSwitchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDisconnectWhenSwitchDeviceBinding>inflateInternal(inflater, R.layout.dialog_disconnect_when_switch_device, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDisconnectWhenSwitchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDisconnectWhenSwitchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDisconnectWhenSwitchDeviceBinding>inflateInternal(inflater, R.layout.dialog_disconnect_when_switch_device, null, false, component);
  }

  public static DialogDisconnectWhenSwitchDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDisconnectWhenSwitchDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_disconnect_when_switch_device layout, or the cast to this type fails.
    return (DialogDisconnectWhenSwitchDeviceBinding)bind(component, view, R.layout.dialog_disconnect_when_switch_device);
  }
}
