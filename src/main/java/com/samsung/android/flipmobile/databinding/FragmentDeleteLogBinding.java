/*
 * Gives code typed access to the views of the fragment_delete_log layout and to a
 * DeleteLogViewModel variable. The constructor hands the component, root and field count to
 * ViewDataBinding, then stores the view references a subclass passes in. The subclass supplies
 * setVm and the actual binding work. The static inflate and bind methods pass the layout id to
 * ViewDataBinding and return the result as this abstract type. The overloads without a component
 * fill in DataBindingUtil's default component and forward to the deprecated overload that takes
 * one.
 */
package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;
import com.samsung.android.flipmobile.support_log.deletelog.DeleteLogViewModel;

/**
 * Base binding for fragment_delete_log. It holds a reference to each of the layout's views and the
 * vm variable, a DeleteLogViewModel; every inflate and bind overload resolves that same layout.
 */
public abstract class FragmentDeleteLogBinding extends ViewDataBinding {

    /**
     * Every view reference is final and non-null, and the fields are declared in alphabetical
     * order by name. The constructor takes them in that same order, so a subclass that lists its
     * casts in this order assigns each view to the right field.
     */
    @NonNull
    public final android.widget.LinearLayout btnCancel;
    @NonNull
    public final android.widget.LinearLayout btnDelete;
    @NonNull
    public final android.widget.ProgressBar circleProgress;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.view.View divider2;
    @NonNull
    public final android.widget.ImageButton imgBack;
    @NonNull
    public final android.widget.LinearLayout layoutButton;
    @NonNull
    public final android.widget.LinearLayout layoutDuration;
    @NonNull
    public final android.widget.LinearLayout layoutFrom;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutHeader;
    @NonNull
    public final android.widget.LinearLayout layoutProcess;
    @NonNull
    public final android.widget.LinearLayout layoutTo;
    @NonNull
    public final android.widget.TextView status;
    @NonNull
    public final android.widget.TextView txtCancel;
    @NonNull
    public final android.widget.TextView txtDataFrom;
    @NonNull
    public final android.widget.TextView txtDataTo;
    @NonNull
    public final android.widget.TextView txtDelete;
    @NonNull
    public final android.widget.TextView txtDuration;
    @NonNull
    public final android.widget.TextView txtFrom;
    @NonNull
    public final android.widget.TextView txtTo;
    @NonNull
    public final android.widget.TextView txvTitlePage;

    // The vm variable. Subclasses read it in executeBindings.
    @Nullable
    protected DeleteLogViewModel mVm;

    /**
     * _localFieldCount is the number of LiveData fields a subclass observes. The views are assigned
     * in parameter order, so callers must pass them in exactly that order.
     */
    protected FragmentDeleteLogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout btnCancel
        , android.widget.LinearLayout btnDelete
        , android.widget.ProgressBar circleProgress
        , android.view.View divider
        , android.view.View divider2
        , android.widget.ImageButton imgBack
        , android.widget.LinearLayout layoutButton
        , android.widget.LinearLayout layoutDuration
        , android.widget.LinearLayout layoutFrom
        , androidx.constraintlayout.widget.ConstraintLayout layoutHeader
        , android.widget.LinearLayout layoutProcess
        , android.widget.LinearLayout layoutTo
        , android.widget.TextView status
        , android.widget.TextView txtCancel
        , android.widget.TextView txtDataFrom
        , android.widget.TextView txtDataTo
        , android.widget.TextView txtDelete
        , android.widget.TextView txtDuration
        , android.widget.TextView txtFrom
        , android.widget.TextView txtTo
        , android.widget.TextView txvTitlePage
    ) {
        // Java requires the super call first. Each final field below is then assigned exactly
        // once, so a binding can never point a field at a different view later.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
        this.circleProgress = circleProgress;
        this.divider = divider;
        this.divider2 = divider2;
        this.imgBack = imgBack;
        this.layoutButton = layoutButton;
        this.layoutDuration = layoutDuration;
        this.layoutFrom = layoutFrom;
        this.layoutHeader = layoutHeader;
        this.layoutProcess = layoutProcess;
        this.layoutTo = layoutTo;
        this.status = status;
        this.txtCancel = txtCancel;
        this.txtDataFrom = txtDataFrom;
        this.txtDataTo = txtDataTo;
        this.txtDelete = txtDelete;
        this.txtDuration = txtDuration;
        this.txtFrom = txtFrom;
        this.txtTo = txtTo;
        this.txvTitlePage = txvTitlePage;
    }

    /**
     * Each concrete subclass applies the new model to its own views. getVm only returns mVm, so an
     * implementation that does not store into mVm leaves getVm returning the old model.
     */
    public abstract void setVm(@Nullable DeleteLogViewModel vm);

    // With this getter, Kotlin sees vm as a property and can write binding.vm = viewModel.
    @Nullable
    public DeleteLogViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentDeleteLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The overloads that take a component are deprecated.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * These follow LayoutInflater's rules: with a non-null root and attachToRoot true, the
     * inflated tree is added to root. With attachToRoot false, root only supplies layout
     * parameters.
     */
    @NonNull
    @Deprecated
    public static FragmentDeleteLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The type argument fixes only the static return type. The object's real class is the
        // binding the library maps to this layout id, so different variants of the layout can
        // return different subclasses.
        return androidx.databinding.ViewDataBinding.<FragmentDeleteLogBinding>inflateInternal(inflater, R.layout.fragment_delete_log, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentDeleteLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDeleteLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // This always inflates with no parent and never attaches, so the caller must add getRoot()
        // to a container itself.
        return androidx.databinding.ViewDataBinding.<FragmentDeleteLogBinding>inflateInternal(inflater, R.layout.fragment_delete_log, null, false, component);
    }
    public static FragmentDeleteLogBinding bind(@NonNull View view) {
        // This passes the default component, so it behaves like the deprecated overload called
        // with that same component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDeleteLogBinding bind(@NonNull View view, @Nullable Object component) {
        // DeleteLogFragment inflates the layout itself and binds its root here. The view must come
        // from fragment_delete_log, or the cast to this binding type fails.
        return (FragmentDeleteLogBinding)bind(component, view, R.layout.fragment_delete_log);
    }
}
