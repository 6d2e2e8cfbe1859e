package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;

/**
 * Base type for the Wi-Fi password dialog layout. The ConnectButton field keeps the capital of its
 * id. It holds the views that have ids as final fields and the static inflate and bind entry
 * points.
 */
public abstract class DialogManuallyConnectBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton cancelConButton;

  @NonNull
  public final AppCompatButton ConnectButton;

  @NonNull
  public final EditText psText;

  @NonNull
  public final TextView titleTextView;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclass passes 0.
   * Views must be passed in this parameter order.
   */
  protected DialogManuallyConnectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton cancelConButton, AppCompatButton ConnectButton,
      EditText psText, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelConButton = cancelConButton;
    this.ConnectButton = ConnectButton;
    this.psText = psText;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static DialogManuallyConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component. The overloads that
    // take one are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogManuallyConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogManuallyConnectBinding>inflateInternal(inflater, R.layout.dialog_manually_connect, root, attachToRoot, component);
  }

  @NonNull
  public static DialogManuallyConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogManuallyConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogManuallyConnectBinding>inflateInternal(inflater, R.layout.dialog_manually_connect, null, false, component);
  }

  public static DialogManuallyConnectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogManuallyConnectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_manually_connect layout, or the cast to this type fails.
    return (DialogManuallyConnectBinding)bind(component, view, R.layout.dialog_manually_connect);
  }
}
