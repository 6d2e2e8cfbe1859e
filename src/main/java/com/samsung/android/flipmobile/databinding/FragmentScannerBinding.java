package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;

/**
 * Base type for the QR scanner layout. It holds the views that have ids as final fields and the
 * static inflate and bind entry points; the default, land, sw600dp and sw600dp-land bindings extend
 * it.
 */
public abstract class FragmentScannerBinding extends ViewDataBinding {
  @NonNull
  public final SurfaceView cameraPreview;

  @NonNull
  public final ImageButton imbScannerBack;

  @NonNull
  public final RelativeLayout rlGuide;

  @NonNull
  public final TextView tvScannerTitle;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclasses pass 0. Views
   * must be passed in this parameter order.
   */
  protected FragmentScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SurfaceView cameraPreview, ImageButton imbScannerBack, RelativeLayout rlGuide,
      TextView tvScannerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPreview = cameraPreview;
    this.imbScannerBack = imbScannerBack;
    this.rlGuide = rlGuide;
    this.tvScannerTitle = tvScannerTitle;
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component. The overloads that
    // take one are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<FragmentScannerBinding>inflateInternal(inflater, R.layout.fragment_scanner, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentScannerBinding>inflateInternal(inflater, R.layout.fragment_scanner, null, false, component);
  }

  public static FragmentScannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_scanner layout, or the cast to this type fails.
    return (FragmentScannerBinding)bind(component, view, R.layout.fragment_scanner);
  }
}
