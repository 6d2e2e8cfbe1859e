package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;

/**
 * Base type for the start-screen-sharing dialog layout. It holds the views that have ids as final
 * fields and the static inflate and bind entry points.
 */
public abstract class DialogStartScreenSharingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnScreenShareCancel;

  @NonNull
  public final AppCompatButton btnScreenShareStart;

  @NonNull
  public final CheckBox checkboxDoNotShow;

  @NonNull
  public final TextView startScreenShareContent;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclass passes 0.
   * Views must be passed in this parameter order.
   */
  protected DialogStartScreenSharingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnScreenShareCancel,
      AppCompatButton btnScreenShareStart, CheckBox checkboxDoNotShow,
      TextView startScreenShareContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScreenShareCancel = btnScreenShareCancel;
    this.btnScreenShareStart = btnScreenShareStart;
    this.checkboxDoNotShow = checkboxDoNotShow;
    this.startScreenShareContent = startScreenShareContent;
  }

  @NonNull
  public static DialogStartScreenSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component. The overloads that
    // take one are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogStartScreenSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogStartScreenSharingBinding>inflateInternal(inflater, R.layout.dialog_start_screen_sharing, root, attachToRoot, component);
  }

  @NonNull
  public static DialogStartScreenSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogStartScreenSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogStartScreenSharingBinding>inflateInternal(inflater, R.layout.dialog_start_screen_sharing, null, false, component);
  }

  public static DialogStartScreenSharingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogStartScreenSharingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_start_screen_sharing layout, or the cast to this type fails.
    return (DialogStartScreenSharingBinding)bind(component, view, R.layout.dialog_start_screen_sharing);
  }
}
