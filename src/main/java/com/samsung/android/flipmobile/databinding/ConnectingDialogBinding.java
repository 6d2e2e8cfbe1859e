package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;

/**
 * Base type for the connecting dialog layout, which DialogHandler also shows as the loading dialog
 * with everything but the progress circle hidden. The circle sits directly in the root
 * ConstraintLayout, whose layout parameters DialogHandler casts. It holds the views that have ids
 * as final fields and the static inflate and bind entry points.
 */
public abstract class ConnectingDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final ProgressBar circleProgress;

  @NonNull
  public final TextView connectingText;

  @NonNull
  public final TextView textView6;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclass passes 0.
   * Views must be passed in this parameter order.
   */
  protected ConnectingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCancel, ProgressBar circleProgress, TextView connectingText,
      TextView textView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.circleProgress = circleProgress;
    this.connectingText = connectingText;
    this.textView6 = textView6;
  }

  @NonNull
  public static ConnectingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component. The overloads that
    // take one are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConnectingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConnectingDialogBinding>inflateInternal(inflater, R.layout.connecting_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ConnectingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConnectingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConnectingDialogBinding>inflateInternal(inflater, R.layout.connecting_dialog, null, false, component);
  }

  public static ConnectingDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConnectingDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a connecting_dialog layout, or the cast to this type fails.
    return (ConnectingDialogBinding)bind(component, view, R.layout.connecting_dialog);
  }
}
