/*
 * Binds a LogBackupViewModel to the portrait log-backup layout. It keeps the export button, the
 * communications checkbox and its row background, the progress row and the two date labels in step
 * with the view model's LiveData values. Setting the view model, or a change in any of its five
 * observed LiveData fields, sets bits in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under the object lock, reads only the values whose bits are set,
 * re-registers their observers, and pushes the results into the views through masks built from the
 * bits named in the flag mapping at the bottom.
 */
package com.samsung.android.flipmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.R;

/**
 * Turns the mapped view array into the typed fields declared by FragmentLogBackupBinding and holds
 * the dirty-flag state that drives each rebind.
 */
public class FragmentLogBackupBindingImpl extends FragmentLogBackupBinding  {

    /**
     * This layout has no included sub-layouts, so mapBindings receives null for that argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each id-only view to its slot in the bindings array; slots 0 to 6 are absent here
        // because they are the root and the views carrying expressions, which mapBindings finds by
        // their layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutDuration, 7);
        sViewsWithIds.put(R.id.layoutFrom, 8);
        sViewsWithIds.put(R.id.txtFrom, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.layoutTo, 11);
        sViewsWithIds.put(R.id.txtTo, 12);
        sViewsWithIds.put(R.id.divider2, 13);
        sViewsWithIds.put(R.id.layoutData, 14);
        sViewsWithIds.put(R.id.txtCommunications, 15);
        sViewsWithIds.put(R.id.circle_progress, 16);
        sViewsWithIds.put(R.id.status, 17);
        sViewsWithIds.put(R.id.txtData, 18);
        sViewsWithIds.put(R.id.layoutHeader, 19);
        sViewsWithIds.put(R.id.img_back, 20);
        sViewsWithIds.put(R.id.tv_title, 21);
    }
    /**
     * Root ConstraintLayout from slot 0, kept so its tag can be cleared after mapping.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the view tree under root and fills a 22-slot array, indices 0 to 21, which
     * the private constructor casts into typed fields.
     */
    public FragmentLogBackupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 is the number of LiveData slots this binding observes, matching local ids 0 to 4 in
     * onFieldChange and updateLiveDataRegistration.
     */
    private FragmentLogBackupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order. The slot the landscape
        // class fills with its txtDuration view gets null here, so that base field is null under
        // this layout.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[4]
            , (android.widget.ProgressBar) bindings[16]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[13]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , null
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the tags of the views found by tag (slots 0 to 6) now that mapping has located
        // them.
        this.btnExport.setTag(null);
        this.cbCommunication.setTag(null);
        this.layoutCommunications.setTag(null);
        this.layoutProcess.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtDataFrom.setTag(null);
        this.txtDataTo.setTag(null);
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        // Replaces the all-ones initial flags with bit 6 (0x40); every update mask in
        // executeBindings includes 0x40, so the first pass evaluates every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
            mDirtyFlags |= 0x20L;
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
                return onChangeVmIsEnableExport((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmDateFrom((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmIsRunning((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole value, sets bit 0 and returns true so the base class
     * schedules a rebind; any other field id is ignored. The four handlers below follow the same
     * rule for bits 1 to 4.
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
    private boolean onChangeVmIsEnableExport(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsEnableExport, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDateFrom(androidx.lifecycle.MutableLiveData<java.lang.String> VmDateFrom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsRunning(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsRunning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
        // These defaults are used when vm or a LiveData is null: booleans false, strings null,
        // color 0.
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsSelectedCommunication = null;
        int vmIsSelectedCommunicationLayoutCommunicationsAndroidColorTransparentVmIsSelectedCommunicationGetValueBooleanTrueLayoutCommunicationsAndroidColorSelectedBackground = 0;
        boolean vmIsSelectedCommunicationGetValueBoolean = false;
        java.lang.String vmDateToGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsEnableExport = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmDateTo = null;
        com.samsung.android.flipmobile.support_log.logbackup.LogBackupViewModel vm = mVm;
        boolean vmIsEnableExportBooleanFalseVmIsEnableExportGetValueBoolean = false;
        boolean vmIsRunningBooleanTrueVmIsRunningGetValueBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmDateFrom = null;
        java.lang.String vmDateFromGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsRunning = null;

        // 0x7f covers bits 0 to 6; with none set there is nothing to read or update.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is the selection bit 0x1 plus the vm bit 0x20 and the invalidate bit 0x40, so
            // this block runs on a selection change, a new view model or a full invalidate; each
            // mask below pairs its own bit with 0x60 the same way.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (vm != null) {
                        // read vm.isSelectedCommunication()
                        vmIsSelectedCommunication = vm.isSelectedCommunication();
                    }
                    // Registration runs even with a null LiveData, which drops the observer on any
                    // earlier LiveData in slot 0, so a replaced view model stops driving these
                    // views.
                    updateLiveDataRegistration(0, vmIsSelectedCommunication);


                    // safeUnbox turns a null Boolean into false, so an unset selection leaves the
                    // checkbox unchecked and picks the transparent background.
                    if (vmIsSelectedCommunication != null) {
                        // read vm.isSelectedCommunication().getValue()
                        vmIsSelectedCommunicationGetValueBoolean = ViewDataBinding.safeUnbox(vmIsSelectedCommunication.getValue());
                    }

                if((dirtyFlags & 0x61L) != 0) {
                    if(vmIsSelectedCommunicationGetValueBoolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                        // read (vm.isSelectedCommunication().getValue()) ? (@color/select_background_sbox) : (@color/transparent)
                        vmIsSelectedCommunicationLayoutCommunicationsAndroidColorTransparentVmIsSelectedCommunicationGetValueBooleanTrueLayoutCommunicationsAndroidColorSelectedBackground = ((vmIsSelectedCommunicationGetValueBoolean) ? (getColorFromResource(layoutCommunications, R.color.select_background_sbox)) : (getColorFromResource(layoutCommunications, R.color.transparent)));
            }
            if ((dirtyFlags & 0x62L) != 0) {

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
            // btnExport receives the negation of isEnableExport: a true value gives false, while a
            // null view model or null value gives true.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (vm != null) {
                        // read vm.isEnableExport()
                        vmIsEnableExport = vm.isEnableExport();
                    }
                    updateLiveDataRegistration(2, vmIsEnableExport);


                    if (vmIsEnableExport != null) {
                        // read vm.isEnableExport().getValue()
                        vmIsEnableExportBooleanFalseVmIsEnableExportGetValueBoolean = ViewDataBinding.safeUnbox(vmIsEnableExport.getValue());
                    }

                        // read !(vm.isEnableExport().getValue())
                        vmIsEnableExportBooleanFalseVmIsEnableExportGetValueBoolean = !vmIsEnableExportBooleanFalseVmIsEnableExportGetValueBoolean;
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (vm != null) {
                        // read vm.getDateFrom()
                        vmDateFrom = vm.getDateFrom();
                    }
                    updateLiveDataRegistration(3, vmDateFrom);


                    if (vmDateFrom != null) {
                        // read vm.getDateFrom().getValue()
                        vmDateFromGetValue = vmDateFrom.getValue();
                    }
            }
            // layoutProcess likewise receives the negation of isRunning: running true gives false,
            // and a missing value gives true.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (vm != null) {
                        // read vm.isRunning()
                        vmIsRunning = vm.isRunning();
                    }
                    updateLiveDataRegistration(4, vmIsRunning);


                    if (vmIsRunning != null) {
                        // read vm.isRunning().getValue()
                        vmIsRunningBooleanTrueVmIsRunningGetValueBoolean = ViewDataBinding.safeUnbox(vmIsRunning.getValue());
                    }

                        // read !(vm.isRunning().getValue())
                        vmIsRunningBooleanTrueVmIsRunningGetValueBoolean = !vmIsRunningBooleanTrueVmIsRunningGetValueBoolean;
            }
        }
        // Each view update reuses the mask of the read block that computed its value. For example,
        // a dateTo change sets only 0x2, which matches 0x62 alone, so only txtDataTo is updated.
        if ((dirtyFlags & 0x64L) != 0) {

            com.samsung.android.flipmobile.utils.extension.ContextExtensionKt.bindDim(this.btnExport, vmIsEnableExportBooleanFalseVmIsEnableExportGetValueBoolean);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbCommunication, vmIsSelectedCommunicationGetValueBoolean);
            // The chosen color int is wrapped in a drawable before being set as the row
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.layoutCommunications, androidx.databinding.adapters.Converters.convertColorToDrawable(vmIsSelectedCommunicationLayoutCommunicationsAndroidColorTransparentVmIsSelectedCommunicationGetValueBooleanTrueLayoutCommunicationsAndroidColorSelectedBackground));
        }
        if ((dirtyFlags & 0x70L) != 0) {

            com.samsung.android.flipmobile.utils.extension.ContextExtensionKt.bindGone(this.layoutProcess, vmIsRunningBooleanTrueVmIsRunningGetValueBoolean);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // A null dateFrom value reaches setText as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDataFrom, vmDateFromGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDataTo, vmDateToGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isSelectedCommunication
        flag 1 (0x2L): vm.dateTo
        flag 2 (0x4L): vm.isEnableExport
        flag 3 (0x8L): vm.dateFrom
        flag 4 (0x10L): vm.isRunning
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
        flag 7 (0x80L): !vm.isSelectedCommunication.getValue() ? @color/transparent : @color/select_background_sbox
        flag 8 (0x100L): vm.isSelectedCommunication.getValue() ? @color/select_background_sbox : @color/transparent
    flag mapping end*/
}
