/*
 * Declares the shared view fields and the inflate and bind entry points for the
 * fragment_download_option layout. Each factory uses that layout resource and either the default
 * binding component or one passed in; the concrete subclass built by the data binding library
 * fills the eight view fields through the protected constructor. There are no bindable variables,
 * so callers use the public fields directly.
 */
package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;
import com.samsung.android.flipmobile.common.view.DownloadRollCard;

/**
 * Holds eight view references, each fixed once at construction and never reassigned.
 */
public abstract class FragmentDownloadOptionBinding extends ViewDataBinding {
  @NonNull
  public final DownloadRollCard drcConnectManuallyCard;

  @NonNull
  public final DownloadRollCard drcScanQRCard;

  @NonNull
  public final ImageButton imbDownloadOptionBack;

  @NonNull
  public final ImageView ivDownloadOption;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final TextView tvDownloadOptionTitle;

  @NonNull
  public final TextView tvGuideImage;

  @NonNull
  public final TextView tvStatusConnect;

  /**
   * _localFieldCount is the number of observer slots the subclass tracks; the views arrive already
   * cast by the subclass, in the order of these parameters.
   */
  protected FragmentDownloadOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DownloadRollCard drcConnectManuallyCard, DownloadRollCard drcScanQRCard,
      ImageButton imbDownloadOptionBack, ImageView ivDownloadOption,
      ConstraintLayout layoutHeader, TextView tvDownloadOptionTitle, TextView tvGuideImage,
      TextView tvStatusConnect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drcConnectManuallyCard = drcConnectManuallyCard;
    this.drcScanQRCard = drcScanQRCard;
    this.imbDownloadOptionBack = imbDownloadOptionBack;
    this.ivDownloadOption = ivDownloadOption;
    this.layoutHeader = layoutHeader;
    this.tvDownloadOptionTitle = tvDownloadOptionTitle;
    this.tvGuideImage = tvGuideImage;
    this.tvStatusConnect = tvStatusConnect;
  }

  /**
   * Inflates under the given parent, attaching only when attachToRoot is true, with the default
   * binding component.
   */
  @NonNull
  public static FragmentDownloadOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form, but with an explicit component that may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentDownloadOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDownloadOptionBinding>inflateInternal(inflater, R.layout.fragment_download_option, root, attachToRoot, component);
  }

  /**
   * No parent is supplied, so the layout is inflated detached (null parent, attachToRoot false).
   */
  @NonNull
  public static FragmentDownloadOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownloadOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false explicitly, so the result is never attached to a parent here.
    return ViewDataBinding.<FragmentDownloadOptionBinding>inflateInternal(inflater, R.layout.fragment_download_option, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated from fragment_download_option, using the default
   * component.
   */
  public static FragmentDownloadOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownloadOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the library bind returns the base ViewDataBinding type.
    return (FragmentDownloadOptionBinding)bind(component, view, R.layout.fragment_download_option);
  }
}
