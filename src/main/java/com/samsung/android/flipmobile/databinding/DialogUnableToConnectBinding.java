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
 * Base type for the unable-to-connect dialog layout. It holds the views that have ids as final
 * fields and the static inflate and bind entry points.
 */
public abstract class DialogUnableToConnectBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyText;

  @NonNull
  public final AppCompatButton btnOk;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclass passes 0.
   * Views must be passed in this parameter order.
   */
  protected DialogUnableToConnectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bodyText, AppCompatButton btnOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyText = bodyText;
    this.btnOk = btnOk;
  }

  @NonNull
  public static DialogUnableToConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component. The overloads that
    // take one are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUnableToConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogUnableToConnectBinding>inflateInternal(inflater, R.layout.dialog_unable_to_connect, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUnableToConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUnableToConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogUnableToConnectBinding>inflateInternal(inflater, R.layout.dialog_unable_to_connect, null, false, component);
  }

  public static DialogUnableToConnectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUnableToConnectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_unable_to_connect layout, or the cast to this type fails.
    return (DialogUnableToConnectBinding)bind(component, view, R.layout.dialog_unable_to_connect);
  }
}
