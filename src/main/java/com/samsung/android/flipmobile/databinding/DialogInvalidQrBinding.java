package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;

/**
 * Base type for the invalid-QR dialog layout. It holds the views that have ids as final fields and
 * the static inflate and bind entry points.
 */
public abstract class DialogInvalidQrBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnOk;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclass passes 0.
   * Views must be passed in this parameter order.
   */
  protected DialogInvalidQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
  }

  @NonNull
  public static DialogInvalidQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component. The overloads that
    // take one are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInvalidQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogInvalidQrBinding>inflateInternal(inflater, R.layout.dialog_invalid_qr, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInvalidQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInvalidQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogInvalidQrBinding>inflateInternal(inflater, R.layout.dialog_invalid_qr, null, false, component);
  }

  public static DialogInvalidQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInvalidQrBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_invalid_qr layout, or the cast to this type fails.
    return (DialogInvalidQrBinding)bind(component, view, R.layout.dialog_invalid_qr);
  }
}
