package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;

/**
 * Base type for the open-source licence layout. Only the back button and the title have ids;
 * the licence text is static.
 */
public abstract class FragmentOpenSourceBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final TextView txvTitle;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclasses pass 0.
   * Views must be passed in this parameter order, alphabetical by field name.
   */
  protected FragmentOpenSourceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton imgBack, TextView txvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.txvTitle = txvTitle;
  }

  @NonNull
  public static FragmentOpenSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOpenSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOpenSourceBinding>inflateInternal(inflater, R.layout.fragment_open_source, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOpenSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOpenSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOpenSourceBinding>inflateInternal(inflater, R.layout.fragment_open_source, null, false, component);
  }

  public static FragmentOpenSourceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOpenSourceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_open_source layout, or the cast to this type fails.
    return (FragmentOpenSourceBinding)bind(component, view, R.layout.fragment_open_source);
  }
}
