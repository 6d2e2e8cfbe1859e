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
 * Base type for the downloading dialog layout. DownloadRollFragment updates its progress bar and
 * texts through DialogHandler.weakDownloadingDialogBinding. It holds the views that have ids as
 * final fields and the static inflate and bind entry points.
 */
public abstract class DialogDownloadingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCancelDwnld;

  @NonNull
  public final TextView numDocText;

  @NonNull
  public final TextView percenText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclass passes 0.
   * Views must be passed in this parameter order.
   */
  protected DialogDownloadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCancelDwnld, TextView numDocText, TextView percenText,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelDwnld = btnCancelDwnld;
    this.numDocText = numDocText;
    this.percenText = percenText;
    this.progressBar = progressBar;
  }

  @NonNull
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component. The overloads that
    // take one are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDownloadingBinding>inflateInternal(inflater, R.layout.dialog_downloading, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDownloadingBinding>inflateInternal(inflater, R.layout.dialog_downloading, null, false, component);
  }

  public static DialogDownloadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDownloadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_downloading layout, or the cast to this type fails.
    return (DialogDownloadingBinding)bind(component, view, R.layout.dialog_downloading);
  }
}
