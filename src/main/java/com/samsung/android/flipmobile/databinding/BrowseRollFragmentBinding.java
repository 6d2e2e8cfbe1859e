/*
 * Holds typed references to the views of the browse_roll_fragment layout and the static ways to
 * get a binding for it. The inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a root that is already inflated.
 * Each overload without a component passes DataBindingUtil.getDefaultComponent() to its sibling.
 * Subclasses find the views and hand them to the protected constructor, which stores each one in a
 * final field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.flipmobile.R;

/**
 * Base type for the browse-roll layout, the list of downloaded rolls. It holds the views that have
 * ids as final fields and the static inflate and bind entry points; the default and land bindings
 * extend it.
 */
public abstract class BrowseRollFragmentBinding extends ViewDataBinding {
  /**
   * The fifteen view fields are assigned only in the constructor and never change, so a binding
   * always points at the views under the root it was built for.
   */
  @NonNull
  public final LinearLayout bottomDescription;

  @NonNull
  public final LinearLayout bottomOptions;

  @NonNull
  public final ImageButton imbCheckAll;

  @NonNull
  public final ConstraintLayout imbDeleFileView;

  @NonNull
  public final ImageButton imbDelete;

  @NonNull
  public final ConstraintLayout imbOpenFileView;

  @NonNull
  public final ImageButton imbShare;

  @NonNull
  public final ConstraintLayout imbShareFileView;

  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final LinearLayout layoutSelectAll;

  @NonNull
  public final TextView noFilesTextView;

  /**
   * Only the view itself is stored; this class gives the list no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rcvFiles;

  @NonNull
  public final TextView txtSelected;

  @NonNull
  public final TextView txvDescription;

  @NonNull
  public final TextView txvTitle;

  /**
   * _localFieldCount is how many observable fields a subclass tracks; the subclasses pass 0. Views
   * must be passed in this parameter order.
   */
  protected BrowseRollFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomDescription, LinearLayout bottomOptions, ImageButton imbCheckAll,
      ConstraintLayout imbDeleFileView, ImageButton imbDelete, ConstraintLayout imbOpenFileView,
      ImageButton imbShare, ConstraintLayout imbShareFileView, ImageButton imgBack,
      LinearLayout layoutSelectAll, TextView noFilesTextView, RecyclerView rcvFiles,
      TextView txtSelected, TextView txvDescription, TextView txvTitle) {
    // The superclass call has to come first; it records the component, the root and the field
    // count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDescription = bottomDescription;
    this.bottomOptions = bottomOptions;
    this.imbCheckAll = imbCheckAll;
    this.imbDeleFileView = imbDeleFileView;
    this.imbDelete = imbDelete;
    this.imbOpenFileView = imbOpenFileView;
    this.imbShare = imbShare;
    this.imbShareFileView = imbShareFileView;
    this.imgBack = imgBack;
    this.layoutSelectAll = layoutSelectAll;
    this.noFilesTextView = noFilesTextView;
    this.rcvFiles = rcvFiles;
    this.txtSelected = txtSelected;
    this.txvDescription = txvDescription;
    this.txvTitle = txvTitle;
  }

  @NonNull
  public static BrowseRollFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component, which stays null unless the app
    // has set one through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BrowseRollFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.browse_roll_fragment into root, attaching it only when
    // attachToRoot is true. It returns the binding for the inflated view, typed as this base
    // class.
    return ViewDataBinding.<BrowseRollFragmentBinding>inflateInternal(inflater, R.layout.browse_roll_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BrowseRollFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that have no parent view yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BrowseRollFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the inflated root gets no layout parameters from a parent,
    // so the caller has to add it to a hierarchy itself.
    return ViewDataBinding.<BrowseRollFragmentBinding>inflateInternal(inflater, R.layout.browse_roll_fragment, null, false, component);
  }

  public static BrowseRollFragmentBinding bind(@NonNull View view) {
    // Uses the default component; the two-argument form states what the view must be.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BrowseRollFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a browse_roll_fragment layout, or the cast to this type fails.
    return (BrowseRollFragmentBinding)bind(component, view, R.layout.browse_roll_fragment);
  }
}
