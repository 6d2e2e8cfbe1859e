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
 * Base type for the stop-screen-sharing dialog layout. It holds the views that have ids as final
 * fields and the static inflate and bind entry points.
 */
public abstract class DialogStopScreenShareBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyText;

  @NonNull
  public final AppCompatButton btnCancelToStop;

  @NonNull
  public final AppCompatButton btnStop;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclass passes 0.
   * Views must be passed in this parameter order.
   */
  protected DialogStopScreenShareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bodyText, AppCompatButton btnCancelToStop,
      AppCompatButton btnStop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyText = bodyText;
    this.btnCancelToStop = btnCancelToStop;
    this.btnStop = btnStop;
  }

  @NonNull
  public static DialogStopScreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component. The overloads that
    // take one are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogStopScreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogStopScreenShareBinding>inflateInternal(inflater, R.layout.dialog_stop_screen_share, root, attachToRoot, component);
  }

  @NonNull
  public static DialogStopScreenShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogStopScreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogStopScreenShareBinding>inflateInternal(inflater, R.layout.dialog_stop_screen_share, null, false, component);
  }

  public static DialogStopScreenShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogStopScreenShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_stop_screen_share layout, or the cast to this type fails.
    return (DialogStopScreenShareBinding)bind(component, view, R.layout.dialog_stop_screen_share);
  }
}
