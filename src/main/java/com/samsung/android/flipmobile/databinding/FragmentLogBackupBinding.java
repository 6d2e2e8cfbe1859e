/*
 * Binds the fragment_log_backup layout to one final field per view and to a nullable
 * LogBackupViewModel held as vm. Each inflate overload ends in inflateInternal with
 * R.layout.fragment_log_backup, and each bind overload ends in ViewDataBinding.bind with the same
 * layout id. A concrete subclass passes its mapped views to the protected constructor, states how
 * many LiveData fields it observes, and implements setVm. The base class keeps no other state and
 * runs no binding logic of its own.
 */
package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.flipmobile.R;

/**
 * Base binding for fragment_log_backup, shared by the default and the landscape layout. It holds a
 * reference to each view and the vm variable, a LogBackupViewModel.
 */
public abstract class FragmentLogBackupBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The view fields are declared in alphabetical order by name, which is also the order the
     * constructor takes them.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnExport;
    @NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox cbCommunication;
    @NonNull
    public final android.widget.ProgressBar circleProgress;
    /**
     * Typed as plain View, so only View methods are available on both dividers without a cast.
     */
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.view.View divider2;
    @NonNull
    public final android.widget.ImageButton imgBack;
    @NonNull
    public final android.widget.LinearLayout layoutCommunications;
    @NonNull
    public final android.widget.LinearLayout layoutData;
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
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView txtCommunications;
    @NonNull
    public final android.widget.TextView txtData;
    @NonNull
    public final android.widget.TextView txtDataFrom;
    @NonNull
    public final android.widget.TextView txtDataTo;
    // Only the landscape layout maps txtDuration; the default binding passes null.
    @Nullable
    public final android.widget.TextView txtDuration;
    @NonNull
    public final android.widget.TextView txtFrom;
    @NonNull
    public final android.widget.TextView txtTo;

    // The vm variable. Subclasses read it in executeBindings.
    @Nullable
    protected com.samsung.android.flipmobile.support_log.logbackup.LogBackupViewModel mVm;

    /**
     * _localFieldCount is the number of LiveData fields a subclass observes: 5 in the default
     * layout, 3 in landscape. The views are assigned in parameter order.
     */
    protected FragmentLogBackupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton btnExport
        , com.google.android.material.checkbox.MaterialCheckBox cbCommunication
        , android.widget.ProgressBar circleProgress
        , android.view.View divider
        , android.view.View divider2
        , android.widget.ImageButton imgBack
        , android.widget.LinearLayout layoutCommunications
        , android.widget.LinearLayout layoutData
        , android.widget.LinearLayout layoutDuration
        , android.widget.LinearLayout layoutFrom
        , androidx.constraintlayout.widget.ConstraintLayout layoutHeader
        , android.widget.LinearLayout layoutProcess
        , android.widget.LinearLayout layoutTo
        , android.widget.TextView status
        , android.widget.TextView tvTitle
        , android.widget.TextView txtCommunications
        , android.widget.TextView txtData
        , android.widget.TextView txtDataFrom
        , android.widget.TextView txtDataTo
        , android.widget.TextView txtDuration
        , android.widget.TextView txtFrom
        , android.widget.TextView txtTo
    ) {
        // The super call must run first: it stores the component, the root and the observed-field
        // count before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Each final field gets its parameter exactly once, so a subclass can set views only
        // through this constructor and never afterwards.
        this.btnExport = btnExport;
        this.cbCommunication = cbCommunication;
        this.circleProgress = circleProgress;
        this.divider = divider;
        this.divider2 = divider2;
        this.imgBack = imgBack;
        this.layoutCommunications = layoutCommunications;
        this.layoutData = layoutData;
        this.layoutDuration = layoutDuration;
        this.layoutFrom = layoutFrom;
        this.layoutHeader = layoutHeader;
        this.layoutProcess = layoutProcess;
        this.layoutTo = layoutTo;
        this.status = status;
        this.tvTitle = tvTitle;
        this.txtCommunications = txtCommunications;
        this.txtData = txtData;
        this.txtDataFrom = txtDataFrom;
        this.txtDataTo = txtDataTo;
        // This value can be null, so any caller must check it before use; the other fields carry
        // @NonNull.
        this.txtDuration = txtDuration;
        this.txtFrom = txtFrom;
        this.txtTo = txtTo;
    }

    /**
     * Each subclass implements this; because getVm only returns mVm, it reports null until a
     * subclass stores the view model in that field.
     */
    public abstract void setVm(@Nullable com.samsung.android.flipmobile.support_log.logbackup.LogBackupViewModel vm);

    // With this getter, Kotlin sees vm as a property and can write binding.vm = viewModel.
    @Nullable
    public com.samsung.android.flipmobile.support_log.logbackup.LogBackupViewModel getVm() {
        // Returns the stored reference as is, with no copy or fallback.
        return mVm;
    }

    @NonNull
    public static FragmentLogBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The overloads that take a component are deprecated.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLogBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root; with false, root only
        // supplies layout parameters for the new view.
        return androidx.databinding.ViewDataBinding.<FragmentLogBackupBinding>inflateInternal(inflater, R.layout.fragment_log_backup, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLogBackupBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the overload without a parent, so the default component is used and nothing
        // is attached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLogBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent means LayoutInflater cannot build layout parameters for the root,
        // so the caller must add the view to a container and size it.
        return androidx.databinding.ViewDataBinding.<FragmentLogBackupBinding>inflateInternal(inflater, R.layout.fragment_log_backup, null, false, component);
    }
    public static FragmentLogBackupBinding bind(@NonNull View view) {
        // Uses the default component, like the parameterless inflate overloads.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLogBackupBinding bind(@NonNull View view, @Nullable Object component) {
        // The root's tag picks the default or the landscape binding. The view must come from
        // fragment_log_backup, or the cast to this binding type fails.
        return (FragmentLogBackupBinding)bind(component, view, R.layout.fragment_log_backup);
    }
}
