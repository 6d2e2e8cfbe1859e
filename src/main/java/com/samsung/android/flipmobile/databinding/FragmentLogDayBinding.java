/*
 * Declares the binding for the fragment_log_day layout: one final field per view, among them a
 * CoordinatorLayout, a SeekBar with three TextView labels, a TextInputEditText, three Guidelines
 * and several TextViews. The constructor assigns each field once. It declares no variable fields.
 * Callers get an instance through the static inflate and bind methods, which pass the
 * fragment_log_day resource to ViewDataBinding's inflateInternal or bind, using the default
 * binding component when none is given.
 */
package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;

/**
 * Abstract with a protected constructor, so instances come from the inflate and bind methods
 * below.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentLogDayBinding extends ViewDataBinding {

    @NonNull
    public final CoordinatorLayout bottomSheetContainer;
    @NonNull
    public final android.widget.TextView btnClose;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline gl4;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline gl5;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline gl6;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutSliderBar;
    @NonNull
    public final android.widget.SeekBar sbDayLog;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText txtCurrentValue;
    @NonNull
    public final android.widget.TextView txtMax;
    @NonNull
    public final android.widget.TextView txtMiddle;
    @NonNull
    public final android.widget.TextView txtMin;
    @NonNull
    public final android.widget.TextView txtTitle;

    /**
     * _localFieldCount goes straight to ViewDataBinding; each view argument is stored as given, so
     * callers must pass views in exactly this order.
     */
    protected FragmentLogDayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CoordinatorLayout bottomSheetContainer
        , android.widget.TextView btnClose
        , android.view.View divider
        , androidx.constraintlayout.widget.Guideline gl4
        , androidx.constraintlayout.widget.Guideline gl5
        , androidx.constraintlayout.widget.Guideline gl6
        , androidx.constraintlayout.widget.ConstraintLayout layoutSliderBar
        , android.widget.SeekBar sbDayLog
        , com.google.android.material.textfield.TextInputEditText txtCurrentValue
        , android.widget.TextView txtMax
        , android.widget.TextView txtMiddle
        , android.widget.TextView txtMin
        , android.widget.TextView txtTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheetContainer = bottomSheetContainer;
        this.btnClose = btnClose;
        this.divider = divider;
        this.gl4 = gl4;
        this.gl5 = gl5;
        this.gl6 = gl6;
        this.layoutSliderBar = layoutSliderBar;
        this.sbDayLog = sbDayLog;
        this.txtCurrentValue = txtCurrentValue;
        this.txtMax = txtMax;
        this.txtMiddle = txtMiddle;
        this.txtMin = txtMin;
        this.txtTitle = txtTitle;
    }

    /**
     * Uses the default DataBindingComponent; with attachToRoot true the inflated view is added to
     * root.
     */
    @NonNull
    public static FragmentLogDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Overload taking an explicit component, which is handed unchanged to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static FragmentLogDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentLogDayBinding>inflateInternal(inflater, R.layout.fragment_log_day, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, using the default component.
     */
    @NonNull
    public static FragmentLogDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLogDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentLogDayBinding>inflateInternal(inflater, R.layout.fragment_log_day, null, false, component);
    }
    /**
     * Binds a view that was already inflated, using the default component.
     */
    public static FragmentLogDayBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLogDayBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_log_day.
        return (FragmentLogDayBinding)bind(component, view, R.layout.fragment_log_day);
    }
}
