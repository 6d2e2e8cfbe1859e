/*
 * Gives the settings screen typed handles to its back button, title and setting rows, and the
 * usual ways to get one: inflate setting_fragment anew or bind a view tree already inflated from
 * it. The protected constructor stores the views a concrete binding has already looked up, and
 * each field is final, so the handles never change afterwards. The short inflate and bind
 * overloads add DataBindingUtil's default component and forward to the deprecated ones.
 */
package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;

/**
 * Base type for the settings layout. It holds the header and one row per setting; the
 * default binding extends it.
 */
public abstract class SettingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView edtEditNameDescription;

  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final LinearLayout layoutAboutApp;

  @NonNull
  public final LinearLayout layoutEditName;

  @NonNull
  public final LinearLayout layoutSelectDevice;

  @NonNull
  public final LinearLayout layoutSelectLog;

  @NonNull
  public final LinearLayout layoutViewCert;

  @NonNull
  public final TextView txvTitle;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclasses pass 0.
   * Views must be passed in this parameter order, alphabetical by field name.
   */
  protected SettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView edtEditNameDescription, ImageButton imgBack, LinearLayout layoutAboutApp,
      LinearLayout layoutEditName, LinearLayout layoutSelectDevice, LinearLayout layoutSelectLog,
      LinearLayout layoutViewCert, TextView txvTitle) {
    // Java requires this call first, so the view fields are still unset while the superclass
    // constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.edtEditNameDescription = edtEditNameDescription;
    this.imgBack = imgBack;
    this.layoutAboutApp = layoutAboutApp;
    this.layoutEditName = layoutEditName;
    this.layoutSelectDevice = layoutSelectDevice;
    this.layoutSelectLog = layoutSelectLog;
    this.layoutViewCert = layoutViewCert;
    this.txvTitle = txvTitle;
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates setting_fragment into root, attaching it only when attachToRoot is
    // true, and returns the layout's binding cast to this type.
    return ViewDataBinding.<SettingFragmentBinding>inflateInternal(inflater, R.layout.setting_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout attributes get no parent layout params, and the caller
    // must add binding.root to a hierarchy itself.
    return ViewDataBinding.<SettingFragmentBinding>inflateInternal(inflater, R.layout.setting_fragment, null, false, component);
  }

  public static SettingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a setting_fragment layout, or the cast to this type fails.
    return (SettingFragmentBinding)bind(component, view, R.layout.setting_fragment);
  }
}
