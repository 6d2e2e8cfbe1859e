/*
 * Declares the view fields and the inflate and bind entry points for the fragment_download_roll
 * layout: four ConstraintLayouts, three ImageButtons, three ImageViews, a ProgressBar and six
 * TextViews. The factories all target R.layout.fragment_download_roll, with either the default
 * binding component or one supplied by the caller. A concrete subclass fills all seventeen fields
 * through the protected constructor. Callers then use the public fields directly.
 */
package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;

/**
 * Every field is final and non-null and is set once, in the constructor.
 */
public abstract class FragmentDownloadRollBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout ctlHeader;

  @NonNull
  public final ConstraintLayout ctlIWB;

  @NonNull
  public final ConstraintLayout ctlPDF;

  @NonNull
  public final ImageButton imbDownloadBack;

  @NonNull
  public final ImageButton imbIWBCheck;

  @NonNull
  public final ImageButton imbPDFCheck;

  @NonNull
  public final ImageView imvDownloadThumbnail;

  @NonNull
  public final ImageView imvIWB;

  @NonNull
  public final ImageView imvPDF;

  @NonNull
  public final ProgressBar prbDownloadCircle;

  @NonNull
  public final TextView tvConnectedToName;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvDownloadTitle;

  @NonNull
  public final TextView tvIWB;

  @NonNull
  public final TextView tvPDF;

  @NonNull
  public final TextView tvSelectTheFileType;

  /**
   * _localFieldCount tells the parent how many observer slots the subclass uses; the seventeen
   * views follow in a fixed order that a subclass must keep when it casts its bindings.
   */
  protected FragmentDownloadRollBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ConstraintLayout ctlHeader, ConstraintLayout ctlIWB,
      ConstraintLayout ctlPDF, ImageButton imbDownloadBack, ImageButton imbIWBCheck,
      ImageButton imbPDFCheck, ImageView imvDownloadThumbnail, ImageView imvIWB, ImageView imvPDF,
      ProgressBar prbDownloadCircle, TextView tvConnectedToName, TextView tvDownload,
      TextView tvDownloadTitle, TextView tvIWB, TextView tvPDF, TextView tvSelectTheFileType) {
    // The parent must be constructed before any field assignment, as Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.ctlHeader = ctlHeader;
    this.ctlIWB = ctlIWB;
    this.ctlPDF = ctlPDF;
    this.imbDownloadBack = imbDownloadBack;
    this.imbIWBCheck = imbIWBCheck;
    this.imbPDFCheck = imbPDFCheck;
    this.imvDownloadThumbnail = imvDownloadThumbnail;
    this.imvIWB = imvIWB;
    this.imvPDF = imvPDF;
    this.prbDownloadCircle = prbDownloadCircle;
    this.tvConnectedToName = tvConnectedToName;
    this.tvDownload = tvDownload;
    this.tvDownloadTitle = tvDownloadTitle;
    this.tvIWB = tvIWB;
    this.tvPDF = tvPDF;
    this.tvSelectTheFileType = tvSelectTheFileType;
  }

  /**
   * Uses the caller's parent and attach choice, with the default component.
   */
  @NonNull
  public static FragmentDownloadRollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above with an explicit component, which may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentDownloadRollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument lets inflateInternal return the typed binding without a cast.
    return ViewDataBinding.<FragmentDownloadRollBinding>inflateInternal(inflater, R.layout.fragment_download_roll, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, with the default component.
   */
  @NonNull
  public static FragmentDownloadRollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownloadRollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the caller must add the returned root to a container itself.
    return ViewDataBinding.<FragmentDownloadRollBinding>inflateInternal(inflater, R.layout.fragment_download_roll, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_download_roll, using the default component.
   */
  public static FragmentDownloadRollBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownloadRollBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library result down to this type; the layout id tells bind which binding to
    // create.
    return (FragmentDownloadRollBinding)bind(component, view, R.layout.fragment_download_roll);
  }
}
