/*
 * Binds the same LogBackupViewModel to the landscape log-backup layout, observing only three
 * LiveData fields. The communications selection drives the checkbox and its row background, and
 * the two date values fill txtDataFrom and txtDataTo. Here the export button and progress row are
 * found by id only and get no values from the view model. Setting the view model or a change in
 * one of those values sets bits in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears the bits under the lock and updates only the views whose mask matches, with the vm
 * bit at 0x8 and the invalidate bit at 0x10.
 */
package com.samsung.android.flipmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;

public class FragmentLogBackupBindingLandImpl extends FragmentLogBackupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 22 are found by id, including btnExport, layoutProcess and txtDuration; slots
        // 0 to 4 (root, the two date labels, the communications row and the checkbox) are found by
        // layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutDuration, 5);
        sViewsWithIds.put(R.id.layoutFrom, 6);
        sViewsWithIds.put(R.id.txtFrom, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.layoutTo, 9);
        sViewsWithIds.put(R.id.txtTo, 10);
        sViewsWithIds.put(R.id.divider2, 11);
        sViewsWithIds.put(R.id.txtDuration, 12);
        sViewsWithIds.put(R.id.layoutData, 13);
        sViewsWithIds.put(R.id.txtCommunications, 14);
        sViewsWithIds.put(R.id.txtData, 15);
        sViewsWithIds.put(R.id.btnExport, 16);
        sViewsWithIds.put(R.id.layoutProcess, 17);
        sViewsWithIds.put(R.id.circle_progress, 18);
        sViewsWithIds.put(R.id.status, 19);
        sViewsWithIds.put(R.id.layoutHeader, 20);
        sViewsWithIds.put(R.id.img_back, 21);
        sViewsWithIds.put(R.id.tv_title, 22);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentLogBackupBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots, indices 0 to 22, one more than the portrait class because txtDuration has a
        // view here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentLogBackupBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 matches observed slots 0 to 2; the casts must follow the base
        // constructor's parameter order, and slot 12 supplies txtDuration.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[4]
            , (android.widget.ProgressBar) bindings[18]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[11]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            );
        // Only tag-found views are cleared; btnExport and layoutProcess were found by id, so their
        // tags are left alone.
        this.cbCommunication.setTag(null);
        this.layoutCommunications.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtDataFrom.setTag(null);
        this.txtDataTo.setTag(null);
        setRootTag(root);
        // Bit 4 (0x10) is in every update mask, so the first pass refreshes all bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x10 alone, which still matches masks 0x19, 0x1a and
                // 0x1c.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending.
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
        if (3 == variableId) {
            setVm((com.samsung.android.flipmobile.support_log.logbackup.LogBackupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.samsung.android.flipmobile.support_log.logbackup.LogBackupViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsSelectedCommunication((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmDateTo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmDateFrom((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets its bit and returns true to schedule a rebind; the handlers for dateTo
     * and dateFrom do the same with bits 1 and 2.
     */
    private boolean onChangeVmIsSelectedCommunication(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsSelectedCommunication, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDateTo(androidx.lifecycle.MutableLiveData<java.lang.String> VmDateTo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDateFrom(androidx.lifecycle.MutableLiveData<java.lang.String> VmDateFrom, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsSelectedCommunication = null;
        int vmIsSelectedCommunicationLayoutCommunicationsAndroidColorTransparentVmIsSelectedCommunicationGetValueBooleanTrueLayoutCommunicationsAndroidColorSelectedBackground = 0;
        boolean vmIsSelectedCommunicationGetValueBoolean = false;
        java.lang.String vmDateToGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmDateTo = null;
        com.samsung.android.flipmobile.support_log.logbackup.LogBackupViewModel vm = mVm;
        java.lang.String vmDateFromGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmDateFrom = null;

        // 0x1f covers bits 0 to 4; with none set nothing is read or updated.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the selection bit 0x1 plus the vm bit 0x8 and the invalidate bit 0x10; 0x1a
            // and 0x1c pair bits 1 and 2 with the same 0x18.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.isSelectedCommunication()
                        vmIsSelectedCommunication = vm.isSelectedCommunication();
                    }
                    // Registering a null LiveData drops the observer on any earlier one in slot 0.
                    updateLiveDataRegistration(0, vmIsSelectedCommunication);


                    // A null Boolean unboxes to false, giving an unchecked box and the transparent
                    // background.
                    if (vmIsSelectedCommunication != null) {
                        // read vm.isSelectedCommunication().getValue()
                        vmIsSelectedCommunicationGetValueBoolean = ViewDataBinding.safeUnbox(vmIsSelectedCommunication.getValue());
                    }

                if((dirtyFlags & 0x19L) != 0) {
                    if(vmIsSelectedCommunicationGetValueBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                        // read (vm.isSelectedCommunication().getValue()) ? (@color/select_background_sbox) : (@color/transparent)
                        vmIsSelectedCommunicationLayoutCommunicationsAndroidColorTransparentVmIsSelectedCommunicationGetValueBooleanTrueLayoutCommunicationsAndroidColorSelectedBackground = ((vmIsSelectedCommunicationGetValueBoolean) ? (getColorFromResource(layoutCommunications, R.color.select_background_sbox)) : (getColorFromResource(layoutCommunications, R.color.transparent)));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.getDateTo()
                        vmDateTo = vm.getDateTo();
                    }
                    updateLiveDataRegistration(1, vmDateTo);


                    if (vmDateTo != null) {
                        // read vm.getDateTo().getValue()
                        vmDateToGetValue = vmDateTo.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        // read vm.getDateFrom()
                        vmDateFrom = vm.getDateFrom();
                    }
                    updateLiveDataRegistration(2, vmDateFrom);


                    if (vmDateFrom != null) {
                        // read vm.getDateFrom().getValue()
                        vmDateFromGetValue = vmDateFrom.getValue();
                    }
            }
        }
        // Updates reuse the read masks. For example, a selection change sets only 0x1, which
        // matches 0x19 but neither 0x1c nor 0x1a, so the checkbox and background change while both
        // date labels are left untouched.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbCommunication, vmIsSelectedCommunicationGetValueBoolean);
            // The selected color int is wrapped in a drawable before being set as the background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.layoutCommunications, androidx.databinding.adapters.Converters.convertColorToDrawable(vmIsSelectedCommunicationLayoutCommunicationsAndroidColorTransparentVmIsSelectedCommunicationGetValueBooleanTrueLayoutCommunicationsAndroidColorSelectedBackground));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null dateFrom value reaches setText as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDataFrom, vmDateFromGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDataTo, vmDateToGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isSelectedCommunication
        flag 1 (0x2L): vm.dateTo
        flag 2 (0x4L): vm.dateFrom
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flag 5 (0x20L): !vm.isSelectedCommunication.getValue() ? @color/transparent : @color/select_background_sbox
        flag 6 (0x40L): vm.isSelectedCommunication.getValue() ? @color/select_background_sbox : @color/transparent
    flag mapping end*/
}
