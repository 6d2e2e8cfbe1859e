package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;

/**
 * Base type for the certificate layout. It holds the back button, the title, the project
 * image that takes the triple click and the three certificate texts; the default binding
 * extends it.
 */
public abstract class CertificateFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final ImageView imgProject;

  @NonNull
  public final TextView tvCertName;

  @NonNull
  public final TextView tvCertVersion;

  @NonNull
  public final TextView tvExpirationDate;

  @NonNull
  public final TextView txvTitle;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclasses pass 0.
   * Views must be passed in this parameter order, alphabetical by field name.
   */
  protected CertificateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton imgBack, ImageView imgProject, TextView tvCertName, TextView tvCertVersion,
      TextView tvExpirationDate, TextView txvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.imgProject = imgProject;
    this.tvCertName = tvCertName;
    this.tvCertVersion = tvCertVersion;
    this.tvExpirationDate = tvExpirationDate;
    this.txvTitle = txvTitle;
  }

  @NonNull
  public static CertificateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CertificateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CertificateFragmentBinding>inflateInternal(inflater, R.layout.certificate_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CertificateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CertificateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CertificateFragmentBinding>inflateInternal(inflater, R.layout.certificate_fragment, null, false, component);
  }

  public static CertificateFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CertificateFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a certificate_fragment layout, or the cast to this type fails.
    return (CertificateFragmentBinding)bind(component, view, R.layout.certificate_fragment);
  }
}
