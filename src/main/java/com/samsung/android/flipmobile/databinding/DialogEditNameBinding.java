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
import com.samsung.android.flipmobile.common.view.UsernameEdittext;

/**
 * Base type for the edit-name dialog layout. It holds the views that have ids as final fields and
 * the static inflate and bind entry points.
 */
public abstract class DialogEditNameBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCancelStopStreaming;

  @NonNull
  public final AppCompatButton btnChangeName;

  @NonNull
  public final UsernameEdittext txtNameEdtDialog;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclass passes 0.
   * Views must be passed in this parameter order.
   */
  protected DialogEditNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCancelStopStreaming, AppCompatButton btnChangeName,
      UsernameEdittext txtNameEdtDialog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelStopStreaming = btnCancelStopStreaming;
    this.btnChangeName = btnChangeName;
    this.txtNameEdtDialog = txtNameEdtDialog;
  }

  @NonNull
  public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component. The overloads that
    // take one are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEditNameBinding>inflateInternal(inflater, R.layout.dialog_edit_name, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogEditNameBinding>inflateInternal(inflater, R.layout.dialog_edit_name, null, false, component);
  }

  public static DialogEditNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_edit_name layout, or the cast to this type fails.
    return (DialogEditNameBinding)bind(component, view, R.layout.dialog_edit_name);
  }
}
