/*
 * Binds a DeleteLogViewModel to the delete-log screen: its dateFrom and dateTo LiveData fill
 * txtDataFrom and txtDataTo, and its isRunning LiveData is negated and passed to bindGone for
 * layoutProcess. Every trigger sets a bit in mDirtyFlags under the object lock: setVm sets 0x8,
 * invalidateAll sets 0x10, and each observed LiveData change arrives through onFieldChange and
 * sets 0x1, 0x2 or 0x4. requestRebind then leads to executeBindings, which takes and clears the
 * bits, reads only the LiveData whose mask is hit, re-registers their observers and pushes the
 * values to the views.
 */
package com.samsung.android.flipmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.flipmobile.R;
import com.samsung.android.flipmobile.support_log.deletelog.DeleteLogViewModel;
import com.samsung.android.flipmobile.utils.extension.ContextExtensionKt;

public class FragmentDeleteLogBindingImpl extends FragmentDeleteLogBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings for this screen.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, and slots 1 to 3
     * are absent because those three bound views are found by their binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutDuration, 4);
        sViewsWithIds.put(R.id.layoutFrom, 5);
        sViewsWithIds.put(R.id.txtFrom, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.layoutTo, 8);
        sViewsWithIds.put(R.id.txtTo, 9);
        sViewsWithIds.put(R.id.divider2, 10);
        sViewsWithIds.put(R.id.layoutButton, 11);
        sViewsWithIds.put(R.id.btnCancel, 12);
        sViewsWithIds.put(R.id.txtCancel, 13);
        sViewsWithIds.put(R.id.btnDelete, 14);
        sViewsWithIds.put(R.id.txtDelete, 15);
        sViewsWithIds.put(R.id.circle_progress, 16);
        sViewsWithIds.put(R.id.status, 17);
        sViewsWithIds.put(R.id.txtDuration, 18);
        sViewsWithIds.put(R.id.layoutHeader, 19);
        sViewsWithIds.put(R.id.img_back, 20);
        sViewsWithIds.put(R.id.txv_title_page, 21);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDeleteLogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count, indexes 0 through 21, one past the highest slot (21) used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentDeleteLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves three observer slots (0 dateTo, 1 dateFrom, 2 isRunning), matching the
        // ids used in onFieldChange and updateLiveDataRegistration; each cast must fit the view at
        // that slot or construction throws ClassCastException.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ProgressBar) bindings[16]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            );
        // Clears the binding tags that let mapBindings find the tag-located views, so those views
        // hold no binding marker afterwards.
        this.layoutProcess.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtDataFrom.setTag(null);
        this.txtDataTo.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the views keep their layout defaults until
        // some LiveData changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is included in every mask tested in executeBindings (0x19, 0x1a, 0x1c), so
                // this one bit forces all three view updates.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value that stands until
            // invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is the view model; any other id is left unset and reported as false.
        if (3 == variableId) {
            setVm((com.samsung.android.flipmobile.support_log.deletelog.DeleteLogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Passing null is allowed: the next bind then drops all three observers and shows null text.
     */
    public void setVm(@Nullable com.samsung.android.flipmobile.support_log.deletelog.DeleteLogViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is part of all three masks, so a new view model re-reads every LiveData it
            // exposes.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot given to updateLiveDataRegistration; unknown slots
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmDateTo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmDateFrom((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmIsRunning((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmDateTo(androidx.lifecycle.MutableLiveData<java.lang.String> VmDateTo, int fieldId) {
        // fieldId 0 signals that the whole LiveData value changed; other ids mark nothing and
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDateFrom(androidx.lifecycle.MutableLiveData<java.lang.String> VmDateFrom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsRunning(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsRunning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under one lock means a change that lands during this
            // pass sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<java.lang.String> vmDateFrom = null;
        MutableLiveData<java.lang.Boolean> vmIsRunning = null;
        java.lang.Boolean vmIsRunningGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsRunningGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsRunning0 = false;
        MutableLiveData<java.lang.String> vmDateTo = null;
        DeleteLogViewModel vm = mVm;
        java.lang.String vmDateFromGetValue = null;
        java.lang.String vmDateToGetValue = null;

        // 0x1f is the union of all five bits; if none is set there is nothing to read.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Example: a dateTo change sets 0x1, and 0x1 & 0x19 is nonzero while 0x1 & 0x1a and
            // 0x1 & 0x1c are zero, so only txtDataTo is refreshed.
            if ((dirtyFlags & 0x19L) != 0) {

                if (vm != null) {
                    // read vm.dateTo
                    vmDateTo = vm.getDateTo();
                }
                // Re-registering on every pass moves observer slot 0 to the current view model's
                // LiveData; a null value removes the observer from any previous one.
                updateLiveDataRegistration(0, vmDateTo);

                if (vmDateTo != null) {
                    // read vm.dateTo.getValue()
                    vmDateToGetValue = vmDateTo.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (vm != null) {
                    // read vm.dateFrom
                    vmDateFrom = vm.getDateFrom();
                }
                updateLiveDataRegistration(1, vmDateFrom);

                if (vmDateFrom != null) {
                    // read vm.dateFrom.getValue()
                    vmDateFromGetValue = vmDateFrom.getValue();
                }
            }
            // A null isRunning LiveData or a null value unboxes to false, so the value passed to
            // bindGone is true in that case.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (vm != null) {
                    // read vm.isRunning
                    vmIsRunning = vm.isRunning();
                }
                updateLiveDataRegistration(2, vmIsRunning);

                if (vmIsRunning != null) {
                    // read vm.isRunning.getValue()
                    vmIsRunningGetValue = vmIsRunning.getValue();
                }

                // read ViewDataBinding.safeUnbox(vm.isRunning.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmIsRunningGetValue = ViewDataBinding.safeUnbox(vmIsRunningGetValue);
                // read !ViewDataBinding.safeUnbox(vm.isRunning.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmIsRunning0 = ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!androidxDatabindingViewDataBindingSafeUnboxVmIsRunningGetValue));
            }
        }
        // The negated running flag, not the raw one, is what bindGone receives for layoutProcess.
        if ((dirtyFlags & 0x1cL) != 0) {

            ContextExtensionKt.bindGone(this.layoutProcess, androidxDatabindingViewDataBindingSafeUnboxVmIsRunning0);
        }
        // Runs for 0x2, 0x8 or 0x10, so a dateTo or isRunning change alone leaves txtDataFrom
        // untouched.
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.txtDataFrom, vmDateFromGetValue);
        }
        // Runs for 0x1, 0x8 or 0x10; a null dateTo or a null value writes null text.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.txtDataTo, vmDateToGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.dateTo
        flag 1 (0x2L): vm.dateFrom
        flag 2 (0x4L): vm.isRunning
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
