package com.samsung.android.flipmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.flipmobile.R;
import com.samsung.android.flipmobile.support_log.SupportViewModel;

/**
 * Binds the support layout to a SupportViewModel. The day count text follows vm.limitDayLog and
 * the keep-log switch follows vm.isKeepLog.
 */
public class FragmentSupportBindingImpl extends FragmentSupportBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Lists the views that have an id but no binding expression, each with its slot in the
        // bindings array. Slots 0 to 2 go to the root and the two bound views, so this list starts
        // at 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 3);
        sViewsWithIds.put(R.id.txv_title_page, 4);
        sViewsWithIds.put(R.id.layoutKeepLog, 5);
        sViewsWithIds.put(R.id.txtDeleteLog, 6);
        sViewsWithIds.put(R.id.txtLogBackup, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // The day count text has no id, so it is not a field of the base.
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentSupportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the length of the bindings array, slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSupportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed LiveData fields: limitDayLog and isKeepLog, ids 0 and 1. The
        // casts must follow the parent constructor's parameter order.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // Bound views carry a layout tag so mapBindings can find them. The tag is cleared once
        // they are collected.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.swicthButtonKeepLog.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh flag. Both masks in executeBindings (0xd, 0xe) contain
                // it, so both LiveData are reread.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is vm's variable id. Any other id returns false and changes nothing.
        if (3 == variableId) {
            setVm((com.samsung.android.flipmobile.support_log.SupportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.samsung.android.flipmobile.support_log.SupportViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is part of both masks, so a new view model rereads and re-registers both
            // LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 limitDayLog, 1
        // isKeepLog. Returning true requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLimitDayLog((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmIsKeepLog((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLimitDayLog(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmLimitDayLog, int fieldId) {
        // Only fieldId 0, meaning the LiveData value itself changed, marks the flag.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsKeepLog(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsKeepLog, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change that arrives during this pass
            // sets a new flag and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<java.lang.Integer> vmLimitDayLog = null;
        java.lang.Integer vmLimitDayLogGetValue = null;
        java.lang.String stringValueOfVmLimitDayLogGetValue = null;
        MutableLiveData<java.lang.Boolean> vmIsKeepLog = null;
        java.lang.Boolean vmIsKeepLogGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsKeepLogGetValue = false;
        SupportViewModel vm = mVm;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd = limitDayLog 0x1 | vm 0x4 | refresh 0x8. Likewise 0xe covers isKeepLog.
            if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                    // read vm.limitDayLog
                    vmLimitDayLog = vm.getLimitDayLog();
                }
                // Runs even when vmLimitDayLog is null, so a cleared view model stops being
                // observed through its old LiveData.
                updateLiveDataRegistration(0, vmLimitDayLog);

                if (vmLimitDayLog != null) {
                    // read vm.limitDayLog.getValue()
                    vmLimitDayLogGetValue = vmLimitDayLog.getValue();
                }

                // read String.valueOf(vm.limitDayLog.getValue())
                stringValueOfVmLimitDayLogGetValue = java.lang.String.valueOf(vmLimitDayLogGetValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (vm != null) {
                    // read vm.isKeepLog
                    vmIsKeepLog = vm.isKeepLog();
                }
                updateLiveDataRegistration(1, vmIsKeepLog);

                if (vmIsKeepLog != null) {
                    // read vm.isKeepLog.getValue()
                    vmIsKeepLogGetValue = vmIsKeepLog.getValue();
                }

                // read ViewDataBinding.safeUnbox(vm.isKeepLog.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmIsKeepLogGetValue = ViewDataBinding.safeUnbox(vmIsKeepLogGetValue);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, stringValueOfVmLimitDayLogGetValue);
        }
        // A null isKeepLog value leaves the switch off.
        if ((dirtyFlags & 0xeL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.swicthButtonKeepLog, androidxDatabindingViewDataBindingSafeUnboxVmIsKeepLogGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.limitDayLog
        flag 1 (0x2L): vm.isKeepLog
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
