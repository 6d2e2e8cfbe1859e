package com.samsung.android.flipmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;
import com.samsung.android.flipmobile.support_log.SupportViewModel;

/**
 * Base binding for fragment_support. It holds a reference to each of the layout's views and the
 * vm variable, a SupportViewModel; every inflate and bind overload resolves that same layout.
 */
public abstract class FragmentSupportBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageButton imgBack;
    @NonNull
    public final android.widget.LinearLayout layoutKeepLog;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat swicthButtonKeepLog;
    @NonNull
    public final android.widget.TextView txtDeleteLog;
    @NonNull
    public final android.widget.TextView txtLogBackup;
    @NonNull
    public final android.widget.TextView txvTitlePage;

    // The vm variable. Subclasses read it in executeBindings.
    @Nullable
    protected SupportViewModel mVm;

    /**
     * _localFieldCount is the number of LiveData fields a subclass observes. The views are assigned
     * in parameter order, so callers must pass them in exactly that order.
     */
    protected FragmentSupportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton imgBack
        , android.widget.LinearLayout layoutKeepLog
        , androidx.appcompat.widget.SwitchCompat swicthButtonKeepLog
        , android.widget.TextView txtDeleteLog
        , android.widget.TextView txtLogBackup
        , android.widget.TextView txvTitlePage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBack = imgBack;
        this.layoutKeepLog = layoutKeepLog;
        this.swicthButtonKeepLog = swicthButtonKeepLog;
        this.txtDeleteLog = txtDeleteLog;
        this.txtLogBackup = txtLogBackup;
        this.txvTitlePage = txvTitlePage;
    }

    public abstract void setVm(@Nullable SupportViewModel vm);

    // With this getter, Kotlin sees vm as a property and can write binding.vm = viewModel.
    @Nullable
    public SupportViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The overloads that take a component are deprecated.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentSupportBinding>inflateInternal(inflater, R.layout.fragment_support, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentSupportBinding>inflateInternal(inflater, R.layout.fragment_support, null, false, component);
    }
    public static FragmentSupportBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSupportBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from fragment_support, or the cast to this binding type fails.
        return (FragmentSupportBinding)bind(component, view, R.layout.fragment_support);
    }
}
