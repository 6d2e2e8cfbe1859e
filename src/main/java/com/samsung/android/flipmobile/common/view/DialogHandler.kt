/*
 * Builds, shows and closes the app's modal dialogs from one process-wide singleton, each inflated
 * from its own view-binding layout and wrapped in an AlertDialog. Most dialogs follow one cycle: a
 * setUp or show method inflates the binding, creates the dialog, runs configDialog to clear the
 * background and center the window, wires button listeners to the caller's callbacks, and finally
 * records the dialog and binding in a pair of WeakReference fields. The matching dismiss method
 * reads that pair, closes the dialog if it is still showing and clears both references, so later
 * calls find nothing to close. Text that differs by target device is chosen by comparing
 * DataStore.device with "SIGNAGE". The connecting dialog and the loading dialog share one pair of
 * references, so the connecting and loading helpers act on whichever of the two was shown last.
 */
package com.samsung.android.flipmobile.common.view

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.databinding.ConnectingDialogBinding
import com.samsung.android.flipmobile.databinding.DialogDeleteFileBinding
import com.samsung.android.flipmobile.databinding.DialogDisconnectFirstBinding
import com.samsung.android.flipmobile.databinding.DialogDisconnectScreenShareBinding
import com.samsung.android.flipmobile.databinding.DialogDisconnectWhenSwitchDeviceBinding
import com.samsung.android.flipmobile.databinding.DialogDownloadingBinding
import com.samsung.android.flipmobile.databinding.DialogEditNameBinding
import com.samsung.android.flipmobile.databinding.DialogInvalidQrBinding
import com.samsung.android.flipmobile.databinding.DialogLostConnectionBinding
import com.samsung.android.flipmobile.databinding.DialogManuallyConnectBinding
import com.samsung.android.flipmobile.databinding.DialogStartScreenSharingBinding
import com.samsung.android.flipmobile.databinding.DialogStopScreenShareBinding
import com.samsung.android.flipmobile.databinding.DialogTurnWifiBinding
import com.samsung.android.flipmobile.databinding.DialogUnableToConnectBinding
import com.samsung.android.flipmobile.databinding.DialogUnableToOpenBinding
import com.samsung.android.flipmobile.downloadfile.manually.WifiListViewModel
import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.flipmobile.utils.extension.focusAndShowKeyBoard
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.datastore.DataStore
import java.lang.ref.WeakReference
import kotlin.reflect.KFunction1

/**
 * Being an object, its fields live for the whole process and are shared by every screen that calls
 * it. Dialogs and bindings are held only through WeakReference, so these fields do not keep a
 * dialog, its views or the Context it was built from reachable. A reference may therefore read
 * null once the collector has run, even if no dismiss method was called.
 */
object DialogHandler {

    /**
     * Log tag passed as the first argument to every FLog call in this object.
     */
    val TAG:String = DialogHandler::class.java.simpleName
    /**
     * Public so code outside this object can reach the views of the downloading dialog on screen,
     * for example to update its counter or progress. It is set at the end of
     * setUpForDownloadingDialog and cleared by dismissDownloadingProgressDialog, and it reads null
     * before the first call and after a clear.
     */
    var weakDownloadingDialogBinding = WeakReference<DialogDownloadingBinding>(null)

    private var weakDownloadingProgressDialog = WeakReference<AlertDialog>(null)
    /**
     * View used by showLostConnectionDialog to find the NavController when OK is tapped; it is
     * held weakly so a destroyed fragment view is not retained.
     */
    private var weakCurrentView = WeakReference<View>(null)
    private var weakLostConnectionDialogBinding = WeakReference<DialogLostConnectionBinding>(null)
    private var weakLostConnectionDialog = WeakReference<AlertDialog>(null)
    private var weakUnableToOpenDialog = WeakReference<AlertDialog>(null)
    private var weakUnableToOpenDialogBinding = WeakReference<DialogUnableToOpenBinding>(null)
    private var weakDeleteDialog = WeakReference<AlertDialog>(null)
    private var weakDeleteDialogBinding = WeakReference<DialogDeleteFileBinding>(null)
    /**
     * Written by both showConnectingDialog and showLoadingDialog, so it refers to whichever was
     * created last. isShowConnectingDialog, preventCancelConnectingDialog,
     * dismissConnectingDialog, setCancelableLoadingDialog and dismissLoadingDialog all read this
     * same slot.
     */
    private var weakConnectingDialog = WeakReference<AlertDialog>(null)
    private var weakConnectingDialogBinding = WeakReference<ConnectingDialogBinding>(null)
    private var weakUnableToConnectDialogBinding = WeakReference<DialogUnableToConnectBinding>(null)
    private var weakUnableToConnectDialog = WeakReference<AlertDialog>(null)
    private var weakInvalidQrDialogBinding = WeakReference<DialogInvalidQrBinding>(null)
    private var weakInvalidQrDialog = WeakReference<AlertDialog>(null)
    private var weakNoWifiDialogBinding = WeakReference<DialogTurnWifiBinding>(null)
    private var weakNoWifiDialog = WeakReference<AlertDialog>(null)
    private var weakManuallyConnectDialogBinding = WeakReference<DialogManuallyConnectBinding>(null)
    private var weakManuallyConnectDialog = WeakReference<AlertDialog>(null)
    private var weakStartScreenSharingDialogBinding = WeakReference<DialogStartScreenSharingBinding>(null)
    private var weakStartScreenSharingDialog = WeakReference<AlertDialog>(null)
    private var weakEditNameDialogBinding = WeakReference<DialogEditNameBinding>(null)
    private var weakEditNameDialog = WeakReference<AlertDialog>(null)
    private var weakStopScreenShareBinding = WeakReference<DialogStopScreenShareBinding>(null)
    private var weakStopScreenShareDialog = WeakReference<AlertDialog>(null)
    private var weakDisconnectScreenShareBinding = WeakReference<DialogDisconnectScreenShareBinding>(null)
    private var weakDisconnectScreenShareDialog = WeakReference<AlertDialog>(null)
    private var weakDisconnectWhenSwitchDeviceBinding = WeakReference<DialogDisconnectWhenSwitchDeviceBinding>(null)
    private var weakDisconnectWhenSwitchDeviceDialog = WeakReference<AlertDialog>(null)
    private var weakDisconnectFirstBinding = WeakReference<DialogDisconnectFirstBinding>(null)
    private var weakDisconnectFirstDialog = WeakReference<AlertDialog>(null)
    /**
     * Unlike the other dialogs, this one is held by a strong, nullable reference. It stays set
     * from showPermissionSettingsDialog until dismissPermissionSettingsDialog sets it back to
     * null.
     */
    private var permissionSettingsDialog: AlertDialog? = null

    /**
     * State of the "do not show" checkbox of the start-screen-sharing dialog, kept across dialog
     * instances. Each new dialog starts with its checkbox set from this value, the checkbox
     * listener writes changes back, and only the cancel button resets it to false.
     */
    private var isCheckBoxDoNotShow: Boolean = false

    /**
     * Shows a non-cancelable dialog with a single OK button, dismissing any earlier instance first
     * so at most one is tracked. Tapping OK calls callback with false and then dismisses. Example:
     * calling this twice in a row leaves only the second dialog on screen and in the weak
     * references.
     */
    fun setUpFirstDisconnectDialog(context: Context,  callback: KFunction1<Boolean, Unit>) {
        FLog.d(TAG, "setUpFirstDisconnectDialog")
        dismissFirstDisconnectDialog()

        val disconnectFirstBinding =
            DialogDisconnectFirstBinding.bind(
                LayoutInflater.from(context).inflate(
                    R.layout.dialog_disconnect_first,
                    null
                )
            )
        val disconnectFirstDialog =
            AlertDialog
                .Builder(context)
                .setView(disconnectFirstBinding.root)
                .create()

        // configDialog needs the dialog's window, so it runs only after create().
        configDialog(disconnectFirstDialog)
        disconnectFirstDialog.show()
        // The dialog cannot be closed with Back or a touch outside, so btnOk or a call to
        // dismissFirstDisconnectDialog is the only way out.
        disconnectFirstDialog.setCancelable(false)

        disconnectFirstBinding.btnOk.setOnClickListener {
            FLog.d(TAG, "setUpFirstDisconnectDialog", "On click btnOk")
            // callback is a function reference taking a Boolean; this dialog only ever passes
            // false.
            callback.invoke(false)
            dismissFirstDisconnectDialog()
        }

        weakDisconnectFirstBinding = WeakReference(disconnectFirstBinding)
        weakDisconnectFirstDialog = WeakReference(disconnectFirstDialog)
    }

    /**
     * Dismisses only when the referenced dialog exists and is showing, then clears both references
     * in every case. Calling it when nothing is tracked just clears empty references.
     */
    internal fun dismissFirstDisconnectDialog() {
        FLog.d(TAG, "dismissFirstDisconnectDialog")
        if (weakDisconnectFirstDialog.get() != null) {
            if (weakDisconnectFirstDialog.get()!!.isShowing)
                weakDisconnectFirstDialog.get()!!.dismiss()
        }
        weakDisconnectFirstDialog.clear()
        weakDisconnectFirstBinding.clear()
    }

    /**
     * Dismisses the permission dialog if it is on screen, then drops the reference so the next
     * isPermissionSettingsDialogOnScreen check returns false.
     */
    fun dismissPermissionSettingsDialog() {
        FLog.d(TAG, "dismissPermissionSettingsDialog")
        if (isPermissionSettingsDialogOnScreen()) {
            permissionSettingsDialog!!.dismiss()
        }
        permissionSettingsDialog = null
    }

    /**
     * True only when a dialog has been created and is still showing. A dialog already closed by
     * one of its own buttons returns false here, even while the reference is still set.
     */
    private fun isPermissionSettingsDialogOnScreen(): Boolean {
        if (permissionSettingsDialog != null && permissionSettingsDialog!!.isShowing) {
            return true
        }
        return false
    }

    /**
     * Asks the user to confirm leaving the current device for the target device. No earlier
     * instance is dismissed before the new one is shown; the new one simply replaces the stored
     * references. dismissCallback is optional and, when given, is called with false by both
     * buttons.
     */
    fun <T> setUpConfirmSwitchDeviceDialog(context: Context,
                                           callback: () -> T,
                                           dismissCallback: KFunction1<Boolean, Unit>?) {
        FLog.d(TAG, "setUpDisconnectScreenShareDialog", "Entry")

        val disconnectWhenSwitchDeviceBinding =
            DialogDisconnectWhenSwitchDeviceBinding.bind(
                LayoutInflater.from(context).inflate(
                    R.layout.dialog_disconnect_when_switch_device,
                    null
                )
            )

        val disconnectWhenSwitchDeviceDialog =
            AlertDialog
                .Builder(context)
                .setView(disconnectWhenSwitchDeviceBinding.root)
                .create()

        disconnectWhenSwitchDeviceDialog.setCancelable(false)
        configDialog(disconnectWhenSwitchDeviceDialog)
        disconnectWhenSwitchDeviceDialog.show()
        // Both strings take device names from Util. The title uses the current device name, and
        // the body uses the current name followed by the target name as its format arguments.
        disconnectWhenSwitchDeviceBinding.titleView.text = context.getString(R.string.MAPP_SID_INTEGRATION_MIX_CBDEC_DISCONNECT_FROM_DEVICE, Util.getCurrentDeviceName(context))
        disconnectWhenSwitchDeviceBinding.bodyText.text = context.getString(R.string.MAPP_SID_INTEGRATION_MIX_CBDEC_DEVICE_CONNECT_OK_CHANGE, Util.getCurrentDeviceName(context), Util.getTargetDeviceName(context))
        disconnectWhenSwitchDeviceBinding.btnDisconnect.setOnClickListener {
            FLog.d(TAG, "setUpDisconnectScreenShareDialog", "On click btnDisconnect")
            // The stored device type is toggled before callback runs, so callback already sees the
            // new value. "flip" becomes "SIGNAGE", while "SIGNAGE" or any other value becomes
            // "flip".
            DataStore.device = if (DataStore.device == "flip") {
                "SIGNAGE"
            } else {
                "flip"
            }

            // Order on disconnect is callback, then dismissCallback(false), then dismiss. Cancel
            // skips the toggle and callback and runs only the last two steps.
            callback.invoke()
            dismissCallback?.invoke(false)
            dismissDisconnectWhenSwitchDeviceDialog()
        }

        disconnectWhenSwitchDeviceBinding.btnCancelDisconnect.setOnClickListener {
            FLog.d(TAG, "setUpDisconnectScreenShareDialog", "On click btnCancelDisconnect")
            dismissCallback?.invoke(false)
            dismissDisconnectWhenSwitchDeviceDialog()
        }

        weakDisconnectWhenSwitchDeviceBinding = WeakReference(disconnectWhenSwitchDeviceBinding)
        weakDisconnectWhenSwitchDeviceDialog = WeakReference(disconnectWhenSwitchDeviceDialog)
    }

    /**
     * Public counterpart of the references set in setUpConfirmSwitchDeviceDialog. It dismisses
     * only a showing dialog and clears both references either way.
     */
    fun dismissDisconnectWhenSwitchDeviceDialog() {
        FLog.d(TAG, "dismissDisconnectWhenSwitchDeviceDialog", "Entry")
        if (weakDisconnectWhenSwitchDeviceDialog.get() != null) {
            if (weakDisconnectWhenSwitchDeviceDialog.get()!!.isShowing)
                weakDisconnectWhenSwitchDeviceDialog.get()!!.dismiss()
        }
        weakDisconnectWhenSwitchDeviceDialog.clear()
        weakDisconnectWhenSwitchDeviceBinding.clear()
    }

    /**
     * Asks for confirmation before disconnecting from the device named by DataStore.flipName. The
     * buttons dismiss the dialog directly rather than through dismissConfirmDisconnectDialog, so
     * the weak references keep pointing at the closed dialog until that method runs or this one is
     * called again.
     */
    fun <T> setUpConfirmDisconnectDialog(context: Context,
                                         callback: () -> T,
                                         dismissCallback: KFunction1<Boolean, Unit>?) {
        FLog.d(TAG, "setUpDisconnectScreenShareDialog.onClickListener", "Entry")

        val confirmDisconnectBinding =
            DialogDisconnectScreenShareBinding.bind(
                LayoutInflater.from(
                    context
                ).inflate(R.layout.dialog_disconnect_screen_share, null)
            )

        val confirmDisconnectDialog =
            AlertDialog
                .Builder(context)
                .setView(
                    confirmDisconnectBinding.root
                ).create()

        confirmDisconnectDialog.setCancelable(false)
        configDialog(confirmDisconnectDialog)
        confirmDisconnectDialog.show()

        confirmDisconnectBinding.titleView.text = context
            .getString(R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_DISCONNECT_FROM, DataStore.flipName)
        // Only the exact value "SIGNAGE" selects the signage wording; any other value, including
        // "flip", gets the flip wording.
        if(DataStore.device == "SIGNAGE"){
            confirmDisconnectBinding.bodyText.text = context
                .getString(R.string.REP_DEVICE_SIGNAGE_SID_MOBILE_CCMAR_SURE_WANT_TO_DISCONNECT_FROM, DataStore.flipName)
        }else{
            confirmDisconnectBinding.bodyText.text = context
                .getString(R.string.REP_DEVICE_FLIP_SID_MOBILE_CCMAR_SURE_WANT_TO_DISCONNECT_FROM, DataStore.flipName)

        }
        confirmDisconnectBinding.btnDisconnect.setOnClickListener {
            FLog.d(
                TAG,
                "setUpDisconnectScreenShareDialog.onClickListener",
                "On click btnDisconnect"
            )
            // callback runs first, then dismissCallback with false, then the dialog closes.
            callback.invoke()
            dismissCallback?.invoke(false)
            confirmDisconnectDialog.dismiss()
        }

        confirmDisconnectBinding.btnCancelDisconnect.setOnClickListener {
            FLog.d(TAG, "setUpDisconnectScreenShareDialog.onClickListener", "On click btnCancelDisconnect")
            dismissCallback?.invoke(false)
            confirmDisconnectDialog.dismiss()
        }
        weakDisconnectScreenShareBinding = WeakReference(confirmDisconnectBinding)
        weakDisconnectScreenShareDialog = WeakReference(confirmDisconnectDialog)
    }

    /**
     * Private, so outside code reaches it only through dismissAllDialogInHomePage.
     */
    private fun dismissConfirmDisconnectDialog() {
        FLog.d(TAG, "dismissConfirmDisconnectDialog")
        if (weakDisconnectScreenShareDialog.get() != null) {
            if (weakDisconnectScreenShareDialog.get()!!.isShowing)
                weakDisconnectScreenShareDialog.get()!!.dismiss()
        }
        weakDisconnectScreenShareDialog.clear()
        weakDisconnectScreenShareBinding.clear()
    }

    /**
     * Confirms stopping screen sharing. Stop runs callback and then dismisses, while Cancel only
     * dismisses. No earlier instance is dismissed before a new one is shown.
     */
    fun <T> setUpStopScreenShareDialog(context: Context,
                                       callback: () -> T) {
        FLog.d(TAG, "setUpStopScreenShareDialog.onClickListener", "Entry")

        val stopScreenShareBinding =
            DialogStopScreenShareBinding.bind(
                LayoutInflater.from(
                    context
                ).inflate(R.layout.dialog_stop_screen_share, null)
            )

        val stopScreenShareDialog =
            AlertDialog
                .Builder(context)
                .setView(stopScreenShareBinding.root)
                .create()

        stopScreenShareDialog.setCancelable(false)
        configDialog(stopScreenShareDialog)
        stopScreenShareDialog.show()

        // Same device check as elsewhere: only "SIGNAGE" selects the signage body text.
        if (DataStore.device == "SIGNAGE") {
            stopScreenShareBinding.bodyText.text = context
                .getString(R.string.REP_DEVICE_SIGNAGE_SID_MOBILE_CCMAR_SURE_WANT_TO_STOP_SCREEN_SHARING)
        } else {
            stopScreenShareBinding.bodyText.text = context
                .getString(R.string.REP_DEVICE_FLIP_SID_MOBILE_CCMAR_SURE_WANT_TO_STOP_SCREEN_SHARING)
        }

        stopScreenShareBinding.btnStop.setOnClickListener {
            FLog.d(
                TAG,
                "setUpStopScreenShareDialog.onClickListener",
                "btnStop: Entry"
            )
            callback.invoke()
            dismissStopScreenShareDialog()
        }

        stopScreenShareBinding.btnCancelToStop.setOnClickListener {
            FLog.d(TAG, "setUpStopScreenShareDialog.onClickListener", "btnCancelToStop: Entry")
            dismissStopScreenShareDialog()
        }
        weakStopScreenShareBinding = WeakReference(stopScreenShareBinding)
        weakStopScreenShareDialog = WeakReference(stopScreenShareDialog)
    }


    /**
     * Used by both buttons of the stop dialog and callable from outside. It clears both references
     * even when nothing is showing.
     */
    fun dismissStopScreenShareDialog() {
        FLog.d(TAG, "dismissStopScreenShareDialog")
        if (weakStopScreenShareDialog.get() != null) {
            if (weakStopScreenShareDialog.get()!!.isShowing)
                weakStopScreenShareDialog.get()!!.dismiss()
        }
        weakStopScreenShareDialog.clear()
        weakStopScreenShareBinding.clear()
    }

    /**
     * Lets the user rename themselves. The field is prefilled with DataStore.userName, and Change
     * saves the text, shows a toast, broadcasts a request inside the app, runs callback and
     * closes. callback defaults to doing nothing.
     */
    fun setEditNameDialog(context: Context, callback: () -> Unit = {}) {

        FLog.d(TAG, "setEditNameDialog.onClickListener", "Entry")

        val dialogEditNameBinding =
            DialogEditNameBinding.bind(
                LayoutInflater.from(
                    context
                ).inflate(R.layout.dialog_edit_name, null)
            )


        // Whenever this listener fires, the Change button is enabled only if the field holds at
        // least one character. An empty field therefore disables the button.
        dialogEditNameBinding.txtNameEdtDialog.setInputLengthListener {
            dialogEditNameBinding.btnChangeName.isEnabled = dialogEditNameBinding.txtNameEdtDialog.text!!.isNotEmpty()

        }

        dialogEditNameBinding.txtNameEdtDialog.setText(DataStore.userName)
        dialogEditNameBinding.txtNameEdtDialog.focusAndShowKeyBoard()
        dialogEditNameBinding.btnChangeName.setOnClickListener {
            FLog.d(TAG, "btnChangeName.onClickListener", "Entry")

            val nameString = dialogEditNameBinding.txtNameEdtDialog.text!!.toString()
            DataStore.saveUsername(nameString)
            Toast.makeText(
                context,
                context.getString(R.string.COM_LFD_SID_MFLIP_CBMAR_NAME_HAS_BEEN_EDITED),
                Toast.LENGTH_SHORT
            ).show()
            FLog.d(TAG, "dialogEditNameBinding.txtNameEdtDialog: ", nameString)


            // LocalBroadcastManager delivers this only to receivers registered in the same
            // process. The action string and the extra value are what such a receiver has to
            // match.
            val intent = Intent()
            intent.action = "action.service.streaming.execute.from.ui"
            intent.putExtra("data.service.streaming.execute.from.ui", "data.service.name")
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            // callback runs after the save and the broadcast have been issued, and before the
            // dialog closes.
            callback.invoke()

            dismissDialogEditName()
        }

        dialogEditNameBinding.btnCancelStopStreaming.setOnClickListener {
            FLog.d(
                TAG,
                "setEditNameDialog.onClickListener",
                "Entry : btnCancelStopStreaming"
            )
            dismissDialogEditName()
        }

        val editNameDialog = AlertDialog
            .Builder(context)
            .setView(dialogEditNameBinding.root)
            .create()
        // Asks the window to show the soft keyboard whenever the dialog's window gains focus,
        // matching the focusAndShowKeyBoard call on the field.
        editNameDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        editNameDialog.show()
        configDialog(editNameDialog)

        weakEditNameDialogBinding = WeakReference(dialogEditNameBinding)
        weakEditNameDialog = WeakReference(editNameDialog)
    }


    /**
     * Called by both dialog buttons; it performs the same guarded dismiss and clear as the other
     * dismiss methods.
     */
    fun dismissDialogEditName() {
        FLog.d(TAG, "dismissDialogEditName")
        if (weakEditNameDialog.get() != null) {
            if (weakEditNameDialog.get()!!.isShowing)
                weakEditNameDialog.get()!!.dismiss()
        }
        weakEditNameDialog.clear()
        weakEditNameDialogBinding.clear()
    }

    /**
     * Asks for permission to start screen sharing and offers a "do not show again" checkbox. Start
     * persists the checkbox choice only when it is ticked, closes the dialog and then runs
     * callbackStart. Cancel resets the stored checkbox state, closes and runs callbackCancel. Any
     * earlier instance is dismissed first.
     */
    fun setStartScreenSharingDialog(context: Context,
                                    callbackStart: () -> Unit,
                                    callbackCancel: () -> Unit) {
        FLog.d(TAG, "setStartScreenSharingDialog")
        dismissStartScreenShareDialog()

        val startScreenSharingDialogBinding =
            DialogStartScreenSharingBinding.bind(
                LayoutInflater.from(
                    context
                ).inflate(R.layout.dialog_start_screen_sharing, null)
            )

        val startScreenSharingDialog = AlertDialog.Builder(context).setView(startScreenSharingDialogBinding.root).create()

        // The body text is a format string filled with a second string resource.
        startScreenSharingDialogBinding.startScreenShareContent.text = String.format(context.getString(R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_START_CAPTURING_EVERYTHING_ON_SCREEN),
            context.getString(R.string.COM_LFD_SID_MFLIP_CAMAR_SS_LOWER_FLIP))

        startScreenSharingDialogBinding.btnScreenShareStart.setOnClickListener {
            FLog.d(TAG, "setStartScreenSharingDialog", "On click btnScreenShareStart")
            // Example: ticking the box and tapping Start calls saveIsNotShowStartScreen(true).
            // Leaving it unticked saves nothing, so an earlier true is not reset here.
            if (isCheckBoxDoNotShow) {
                DataStore.saveIsNotShowStartScreen(true)
            }
            dismissStartScreenShareDialog()
            callbackStart.invoke()
        }

        startScreenSharingDialogBinding.btnScreenShareCancel.setOnClickListener {
            FLog.d(TAG, "setStartScreenSharingDialog", "On click btnScreenShareCancel")
            // Cancel forgets a ticked box, so the next dialog opens unticked. Start leaves the
            // value as it is, so the next dialog opens with the box ticked again.
            isCheckBoxDoNotShow = false
            dismissStartScreenShareDialog()
            callbackCancel.invoke()
        }

        // The state is restored before the listener is attached, so restoring it does not run the
        // listener.
        startScreenSharingDialogBinding.checkboxDoNotShow.isChecked = isCheckBoxDoNotShow
        startScreenSharingDialogBinding.checkboxDoNotShow.setOnCheckedChangeListener { _, isChecked ->
            FLog.d(TAG, "setStartScreenSharingDialog", "isChecked: $isChecked")
            isCheckBoxDoNotShow = isChecked

        }
        // The dialog is made non-cancelable and ignores touches outside, so only its two buttons
        // or a dismiss call can close it.
        startScreenSharingDialog.show()
        startScreenSharingDialog.setCancelable(false)
        startScreenSharingDialog.setCanceledOnTouchOutside(false)
        configDialog(startScreenSharingDialog)

        weakStartScreenSharingDialogBinding = WeakReference(startScreenSharingDialogBinding)
        weakStartScreenSharingDialog = WeakReference(startScreenSharingDialog)

    }

    /**
     * Called at the start of setStartScreenSharingDialog and by both of its buttons, so an old
     * instance is closed before a new one is tracked.
     */
    fun dismissStartScreenShareDialog() {
        FLog.d(TAG, "dismissStartScreenShareDialog")
        if (weakStartScreenSharingDialog.get() != null) {
            if (weakStartScreenSharingDialog.get()!!.isShowing) weakStartScreenSharingDialog.get()!!.dismiss()
        }
        weakStartScreenSharingDialog.clear()
        weakStartScreenSharingDialogBinding.clear()
    }

    /**
     * Performs the same clearing as dismissStartScreenShareDialog, but first calls callback with
     * false. It makes that call even when no dialog is tracked.
     */
    fun dismissScreenSharingDialog(callback: KFunction1<Boolean, Unit>) {
        FLog.d(TAG, "dismissScreenSharingDialog")
        callback.invoke(false)
        if (weakStartScreenSharingDialog.get() != null) {
            if (weakStartScreenSharingDialog.get()!!.isShowing) weakStartScreenSharingDialog.get()!!.dismiss()
        }
        weakStartScreenSharingDialog.clear()
        weakStartScreenSharingDialogBinding.clear()
    }

    /**
     * Shows a non-cancelable progress dialog for filesToDownload files, with the counter text
     * starting at "0/N"; for example, filesToDownload = 3 shows "0/3". The dialog's views are then
     * updated through weakDownloadingDialogBinding. Cancel closes the dialog first and then runs
     * callback.
     */
    fun setUpForDownloadingDialog(context: Context,
                                  filesToDownload: Int,
                                  callback: () -> Unit) {
        FLog.d(TAG, "setUpForDownloadingDialog")
        val downloadingDialogBinding =
            DialogDownloadingBinding.bind(
                LayoutInflater.from(
                    context
                ).inflate(R.layout.dialog_downloading, null)
            )

        val downloadingDialog =
            AlertDialog
                .Builder(context)
                .setView(downloadingDialogBinding.root)
                .create()

        downloadingDialog.show()
        downloadingDialog.setCancelable(false)

        downloadingDialogBinding.numDocText.text = "0/$filesToDownload"

        downloadingDialogBinding.btnCancelDwnld.setOnClickListener {
            FLog.d(TAG, "setUpForDownloadingDialog", "On click btnCancelDownload")
            dismissDownloadingProgressDialog()
            callback.invoke()
        }

        // Tints the progress bar with a color parsed from a fixed hex string.
        downloadingDialogBinding.progressBar.progressTintList =
            ColorStateList.valueOf(Color.parseColor("#008CFF"))

        configDialog(downloadingDialog)

        downloadingDialogBinding.numDocText.text = "0/$filesToDownload"

        weakDownloadingDialogBinding = WeakReference(downloadingDialogBinding)
        weakDownloadingProgressDialog = WeakReference(downloadingDialog)
    }

    /**
     * Calls dismiss without checking isShowing and without logging, then clears both references.
     */
    fun dismissDownloadingProgressDialog() {
        weakDownloadingProgressDialog.get()?.dismiss()
        weakDownloadingDialogBinding.clear()
        weakDownloadingProgressDialog.clear()
    }

    /**
     * Shows a non-cancelable lost-connection notice. Its OK button closes the dialog, runs
     * callback and then navigates from the given view along the action leading from the
     * download-file screen to home.
     */
    fun showLostConnectionDialog(context: Context,
                                 callback: () -> Unit,
                                 view: View) {
        FLog.d(TAG, "showLostConnectionDialog")
        // Overwrites the stored view even if an earlier lost-connection dialog is still pending,
        // so that dialog's OK button navigates from the newest view.
        weakCurrentView = WeakReference(view)
        val lostConnectionDialogBinding =
            DialogLostConnectionBinding.bind(
                LayoutInflater.from(
                    context
                ).inflate(R.layout.dialog_lost_connection, null)
            )

        val lostConnectionDialog =
            AlertDialog
                .Builder(context)
                .setView(lostConnectionDialogBinding.root)
                .create()

        lostConnectionDialog.show()
        lostConnectionDialog.setCancelable(false)

        if (DataStore.device == "SIGNAGE") {
            lostConnectionDialogBinding.connectingText.text = context
                .getString(R.string.REP_DEVICE_SIGNAGE_SID_MOBILE_CCMAR_CONNECTION_LOST_RECONNECT)
        } else {
            lostConnectionDialogBinding.connectingText.text = context
                .getString(R.string.REP_DEVICE_FLIP_SID_MOBILE_CCMAR_CONNECTION_LOST_RECONNECT)

        }

        configDialog(lostConnectionDialog)
        lostConnectionDialogBinding.btnOk.setOnClickListener {
            FLog.d(TAG, "showLostConnectionDialog", "On click btnOk")
            dismissLostConnectionDialog()
            callback.invoke()
            // If the view has been collected, navigation is skipped. Navigation.findNavController
            // throws IllegalStateException when the view has no NavController, and navigate throws
            // IllegalArgumentException when the action is not available from the current
            // destination.
            weakCurrentView.get()?.let {
                Navigation.findNavController(it).navigate(R.id.action_downloadFileFragment_to_homeFragment)
            }
        }
        weakLostConnectionDialogBinding = WeakReference(lostConnectionDialogBinding)
        weakLostConnectionDialog = WeakReference(lostConnectionDialog)
    }

    fun dismissLostConnectionDialog() {
        FLog.d(TAG, "dismissLostConnectionDialog")
        if (weakLostConnectionDialog.get() != null) {
            if (weakLostConnectionDialog.get()!!.isShowing)
                weakLostConnectionDialog.get()!!.dismiss()
        }
        weakLostConnectionDialogBinding.clear()
        weakLostConnectionDialog.clear()
    }

    /**
     * Shows a notice that stays cancelable by default, since setCancelable is never called here.
     * Its single OK button closes it through dismissUpUnableToOpenDialog.
     */
    fun setUpUnableToOpenDialog(context: Context) {
        FLog.d(TAG, "setUpUnableToOpenDialog")

        val unableToOpenDialogBinding =
            DialogUnableToOpenBinding.bind(
                LayoutInflater.from(
                    context
                ).inflate(R.layout.dialog_unable_to_open, null)
            )

        val unableToOpenDialog =
            AlertDialog
                .Builder(context)
                .setView(unableToOpenDialogBinding.root)
                .create()

        unableToOpenDialog.show()

        unableToOpenDialogBinding.btnOk.setOnClickListener {
            FLog.d(TAG, "setUpUnableToOpenDialog", "On click btnOk")
            dismissUpUnableToOpenDialog()
        }

        configDialog(unableToOpenDialog)

        weakUnableToOpenDialogBinding = WeakReference(unableToOpenDialogBinding)
        weakUnableToOpenDialog = WeakReference(unableToOpenDialog)

    }

    /**
     * Dismisses without an isShowing check, then clears both references.
     */
    fun dismissUpUnableToOpenDialog() {
        FLog.d(TAG, "dismissUpUnableToOpenDialog")
        weakUnableToOpenDialog.get()?.dismiss()

        weakUnableToOpenDialogBinding.clear()
        weakUnableToOpenDialog.clear()
    }

    /**
     * Confirms a deletion. Delete runs callback first and then closes, while Cancel only closes.
     * The dialog keeps the default cancelable behaviour, so Back also closes it without running
     * callback.
     */
    fun <T> setUpDeletedDialog(context: Context,
                               callback: () -> T) {
        FLog.d(TAG, "setUpDeletedDialog")

        val deleteDialogBinding =
            DialogDeleteFileBinding.bind(
                LayoutInflater.from(
                    context
                ).inflate(R.layout.dialog_delete_file, null)
            )

        val deleteDialog =
            AlertDialog
                .Builder(context)
                .setView(deleteDialogBinding.root)
                .create()

        configDialog(deleteDialog)
        deleteDialog.show()

        deleteDialogBinding.btnDelete.setOnClickListener {
            FLog.d(TAG, "setUpDeletedDialog", "On click btnDelete")
            callback.invoke()
            dismissDeleteDialog()
        }

        deleteDialogBinding.btnCancel.setOnClickListener {
            FLog.d(TAG, "setUpDeletedDialog", "On click btnCancel")
            dismissDeleteDialog()
        }
        weakDeleteDialogBinding = WeakReference(deleteDialogBinding)
        weakDeleteDialog = WeakReference(deleteDialog)
    }

    /**
     * Like dismissUpUnableToOpenDialog, this dismisses without an isShowing check.
     */
    fun dismissDeleteDialog() {
        FLog.d(TAG, "dismissDeleteDialog")
        weakDeleteDialog.get()?.dismiss()

        weakDeleteDialogBinding.clear()
        weakDeleteDialog.clear()
    }

    /**
     * Shows a non-cancelable "connecting to ssid" dialog, with a fresh binding inflated each time.
     * The Cancel button starts enabled in its active color, and tapping it runs callback and then
     * closes the dialog through dismissConnectingDialog.
     */
    fun <T> showConnectingDialog(context: Context,
                                 ssid: String,
                                 callback: () -> T) {
        FLog.d(TAG, "showConnectingDialog")

        val connectingDialogBinding =
            ConnectingDialogBinding.bind(
                LayoutInflater.from(
                    context
                ).inflate(R.layout.connecting_dialog, null)
            )

        // ssid fills the format argument of the connecting string.
        connectingDialogBinding.connectingText.text = String.format(context.getString(R.string.COM_TV_SID_MIX_CONNECTING_TO), ssid)
        connectingDialogBinding.btnCancel.setTextColor(
            Color.parseColor("#0074D4")
        )
        connectingDialogBinding.btnCancel.isClickable = true
        connectingDialogBinding.btnCancel.isEnabled = true

        connectingDialogBinding.btnCancel.setOnClickListener {
            FLog.d(TAG, "mDialogView.btnCancel.onClickListener", "Entry")
            callback.invoke()
            dismissConnectingDialog()
        }

        val connectingDialog =
            AlertDialog.Builder(context).setView(connectingDialogBinding.root).create()
        connectingDialog.setCancelable(false)
        connectingDialog.show()
        configDialog(connectingDialog)
        weakConnectingDialogBinding = WeakReference(connectingDialogBinding)
        weakConnectingDialog = WeakReference(connectingDialog)
    }

    /**
     * Greys out and disables Cancel on the tracked dialog, but only while it is showing. If the
     * slot holds a dialog from showLoadingDialog, this acts on that dialog's hidden cancel button.
     */
    fun preventCancelConnectingDialog() {
        FLog.d(TAG, "preventCancelConnectingDialog")

        if (isShowConnectingDialog()) {
            val connectingDialogBinding = weakConnectingDialogBinding.get()
            connectingDialogBinding?.btnCancel?.isEnabled = false
            connectingDialogBinding?.btnCancel?.isClickable = false
            connectingDialogBinding?.btnCancel?.setTextColor(
                Color.parseColor("#cccccc")
            )
        }
    }


    /**
     * True only when a dialog is stored in the shared connecting slot and is still showing. A
     * dialog from showLoadingDialog also makes this true.
     */
    fun isShowConnectingDialog() = weakConnectingDialog.get()?.isShowing == true

    /**
     * Dismisses only if the dialog is showing, then clears both references in every case.
     */
    fun dismissConnectingDialog() {
        FLog.d(TAG, "dismissConnectingDialog")
        if (isShowConnectingDialog()) {
            weakConnectingDialog.get()?.dismiss()
        }
        weakConnectingDialog.clear()
        weakConnectingDialogBinding.clear()
    }

    /**
     * Shows a non-cancelable unable-to-connect notice. callbackConfiguration runs before the
     * dialog is shown. OK closes the dialog directly before running callback, so the stored
     * references stay set until dismissUnableToConnectDialog runs or another call replaces them.
     */
    fun <T> setUpUnableToConnectDialog(context: Context,
                                       callbackConfiguration: () -> T,
                                       callback: () -> T) {
        FLog.d(TAG, "setUpUnableToConnectDialog")

        val unableToConnectDialogBinding =
            DialogUnableToConnectBinding.bind(
                LayoutInflater.from(
                    context
                ).inflate(R.layout.dialog_unable_to_connect, null)
            )

        val unableToConnectDialog =
            AlertDialog
                .Builder(context)
                .setView(unableToConnectDialogBinding.root)
                .create()

        configDialog(unableToConnectDialog)
        unableToConnectDialog.setCancelable(false)
        callbackConfiguration.invoke()

        if (DataStore.device == "SIGNAGE") {
            unableToConnectDialogBinding.bodyText.text = context
                .getString(R.string.REP_DEVICE_SIGNAGE_SID_MOBILE_CCMAR_UNABLE_CONNECT_CHECK_NETWORK_STUAS_AGAIN)
        } else {
            unableToConnectDialogBinding.bodyText.text = context
                .getString(R.string.REP_DEVICE_FLIP_SID_MOBILE_CCMAR_UNABLE_CONNECT_CHECK_NETWORK_STUAS_AGAIN)

        }

        unableToConnectDialogBinding.btnOk.setOnClickListener {
            FLog.d(TAG, "unableToConnectView.btnOk.onClickListener", "Entry")
            unableToConnectDialog.dismiss()
            callback.invoke()

        }
        unableToConnectDialog.show()

        weakUnableToConnectDialogBinding = WeakReference(unableToConnectDialogBinding)
        weakUnableToConnectDialog = WeakReference(unableToConnectDialog)
    }

    /**
     * Closes the dialog if it is still showing; after OK has already closed it, this only clears
     * the references.
     */
    fun dismissUnableToConnectDialog() {
        FLog.d(TAG, "dismissUnableToConnectDialog")
        if (weakUnableToConnectDialog.get() != null) {
            if (weakUnableToConnectDialog.get()!!.isShowing)
                weakUnableToConnectDialog.get()!!.dismiss()
        }
        weakUnableToConnectDialog.clear()
        weakUnableToConnectDialogBinding.clear()
    }

    /**
     * Shows a non-cancelable invalid-QR notice. OK dismisses through dismissInvalidQrDialog first
     * and then runs callback.
     */
    fun <T> setUpInvalidQrDialog(context: Context,
                                 callback: () -> T) {
        FLog.d(TAG, "setUpInvalidQrDialog")
        val invalidQrDialogBinding =
            DialogInvalidQrBinding.bind(
                LayoutInflater.from(
                    context
                ).inflate(R.layout.dialog_invalid_qr, null)
            )

        val invalidQrDialog =
            AlertDialog
                .Builder(context)
                .setView(invalidQrDialogBinding.root)
                .create()

        configDialog(invalidQrDialog)

        invalidQrDialog.show()
        invalidQrDialog.setCancelable(false)

        invalidQrDialogBinding.btnOk.setOnClickListener {
            FLog.d(TAG, "invalidQrDialogView.btnOk.onClickListener", "Entry")
            dismissInvalidQrDialog()
            callback.invoke()
        }
        weakInvalidQrDialogBinding = WeakReference(invalidQrDialogBinding)
        weakInvalidQrDialog = WeakReference(invalidQrDialog)
    }

    fun dismissInvalidQrDialog() {
        FLog.d(TAG, "dismissInvalidQrDialog")
        if (weakInvalidQrDialog.get() != null) {
            if (weakInvalidQrDialog.get()!!.isShowing)
                weakInvalidQrDialog.get()!!.dismiss()
        }
        weakInvalidQrDialog.clear()
        weakInvalidQrDialogBinding.clear()
    }

    /**
     * Shows a non-cancelable dialog asking to turn on Wi-Fi. Both buttons close the dialog first
     * and then run their own callback: OK runs callbackOk and Cancel runs callBackCancel.
     */
    fun <T> showNoWifiDialog(context: Context,
                             callbackOk: () -> T,
                             callBackCancel: () -> T) {
        FLog.d(TAG, "showNoWifiDialog")
        val turnWifiBinding =
            DialogTurnWifiBinding.bind(
                LayoutInflater.from(
                    context
                ).inflate(R.layout.dialog_turn_wifi, null)
            )

        val turnWifiDialog =
            AlertDialog.Builder(context).setView(turnWifiBinding.root)
                .create()
        turnWifiDialog.setCancelable(false)
        configDialog(turnWifiDialog)
        turnWifiDialog.show()

        turnWifiBinding.okButton.setOnClickListener {
            FLog.d(TAG, "showNoWifiDialog", "On click okButton")
            dismissNoWifiDialog()
            callbackOk.invoke()
        }

        turnWifiBinding.cancelButton.setOnClickListener {
            FLog.d(TAG, "showNoWifiDialog", "On click cancelButton")
            dismissNoWifiDialog()
            callBackCancel.invoke()
        }
        weakNoWifiDialogBinding = WeakReference(turnWifiBinding)
        weakNoWifiDialog = WeakReference(turnWifiDialog)
    }

    /**
     * Same check as isPermissionSettingsDialogOnScreen, made over the weak reference.
     */
    private fun isNoWifiDialogOnScreen(): Boolean {
        if (weakNoWifiDialog.get() != null && weakNoWifiDialog.get()!!.isShowing) {
            return true
        }
        return false
    }

    fun dismissNoWifiDialog() {
        FLog.d(TAG, "dismissNoWifiDialog")
        if (isNoWifiDialogOnScreen()) {
            weakNoWifiDialog.get()?.dismiss()
        }
        weakNoWifiDialog.clear()
        weakNoWifiDialogBinding.clear()
    }

    /**
     * Uses the standard AlertDialog message and buttons instead of a custom layout, and skips
     * configDialog. Builder buttons close the dialog themselves after their listener runs, but
     * permissionSettingsDialog stays set until dismissPermissionSettingsDialog. Each call replaces
     * the stored reference without dismissing an earlier dialog.
     */
    fun <T> showPermissionSettingsDialog(context: Context,
                                         callbackOk: () -> T,
                                         callBackCancel: () -> T) {
        FLog.d(TAG, "showPermissionSettingsDialog")

        permissionSettingsDialog = AlertDialog
            .Builder(context)
            .setMessage(R.string.COM_SID_ACCESSIBILITY_CAJUL_PERMISSION_NOT_GRANTED)
            .setNegativeButton(R.string.COM_SID_CANCEL_UPPER) { _, _ ->
                callBackCancel()
            }
            .setPositiveButton(R.string.COM_FILE_SETTINGS) { _, _ ->
                callbackOk()
            }
            .create()
        permissionSettingsDialog?.setCancelable(false)
        permissionSettingsDialog?.setCanceledOnTouchOutside(false)
        permissionSettingsDialog?.show()
    }

    /**
     * Asks for the password of the network shown as title. The field is prefilled from
     * viewModel.wifiPassword, and every edit is copied back into it, so a later dialog built with
     * the same view model shows the typed text. Connect passes title and the field text to
     * callback, closes the dialog and clears the stored password. Cancel clears the password and
     * closes without calling callback.
     */
    fun <T> setManuallyConnectDialog(context: Context,
                                     title:String,
                                     viewModel: WifiListViewModel,
                                     callback: (String, String) -> T) {
        FLog.d(TAG, "setManuallyConnectDialog")
        val manuallyConnectBinding =
            DialogManuallyConnectBinding.bind(
                LayoutInflater.from(
                    context
                ).inflate(R.layout.dialog_manually_connect, null)
            )

        val manuallyConnectDialog =
            AlertDialog
                .Builder(context)
                .setView(manuallyConnectBinding.root)
                .create()

        configDialog(manuallyConnectDialog)

        manuallyConnectDialog.show()

        manuallyConnectBinding.titleTextView.text = title
        manuallyConnectBinding.psText.setText(viewModel.wifiPassword)
        // Called explicitly because the text watcher is attached only after setText, so the
        // prefilled password would not otherwise update the button state.
        checkEnableButtonConnect(viewModel, manuallyConnectBinding.ConnectButton)
        manuallyConnectBinding.cancelConButton.setOnClickListener {
            viewModel.wifiPassword = ""
            dismissManuallyConnectDialog()
        }

        manuallyConnectBinding.psText.addTextChangedListener( object : EditTextChangedWatcher() {
            override fun afterTextChanged(s: Editable) {
                viewModel.wifiPassword = s.toString()
                checkEnableButtonConnect(viewModel, manuallyConnectBinding.ConnectButton)
            }
        })

        manuallyConnectBinding.ConnectButton.setOnClickListener {
            // callback receives title and the current field text, in that order.
            callback.invoke(title, manuallyConnectBinding.psText.text!!.toString())
            dismissManuallyConnectDialog()
            viewModel.wifiPassword = ""
        }
        weakManuallyConnectDialogBinding = WeakReference(manuallyConnectBinding)
        weakManuallyConnectDialog = WeakReference(manuallyConnectDialog)
    }

    /**
     * Used by both buttons. It does not touch viewModel.wifiPassword, so a dismiss made from
     * outside leaves the stored password as it is.
     */
    fun dismissManuallyConnectDialog() {
        FLog.d(TAG, "dismissManuallyConnectDialog")
        if (weakManuallyConnectDialog.get() != null) {
            if (weakManuallyConnectDialog.get()!!.isShowing)
                weakManuallyConnectDialog.get()!!.dismiss()
        }
        weakManuallyConnectDialog.clear()
        weakManuallyConnectDialogBinding.clear()
    }

    /**
     * Example: a 7-character password disables the button and greys its text, while an 8-character
     * one enables it with the active color.
     */
    private fun checkEnableButtonConnect(viewModel: WifiListViewModel,
                                         connectButton: Button) {
        // Connecting is allowed only once the password has at least 8 characters
        if (viewModel.wifiPassword.length >= 8) {
            connectButton.setTextColor(Color.parseColor("#0074D4"))
            connectButton.isEnabled = true
        } else {
            connectButton.setTextColor(Color.parseColor("#cccccc"))
            connectButton.isEnabled = false
        }
    }

    /**
     * Shared window setup: a transparent background, center gravity and a vertical offset of 48
     * written into the window attributes. dialog.window!! throws if the dialog has no window, so
     * this must be called after create().
     */
    private fun configDialog(dialog: AlertDialog) {
        FLog.d(TAG, "configDialog")
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        // The offset goes on the same attributes object read above, before setGravity is called on
        // the window.
        window.attributes.y = 48
        window.setGravity(attributes.gravity)
    }

    /**
     * Closes only three dialogs: start screen sharing, first disconnect and confirm disconnect.
     * All the others tracked here are left as they are.
     */
    fun dismissAllDialogInHomePage() {
        FLog.d(TAG, "dismissAllDialogInHomePage")
        dismissStartScreenShareDialog()
        dismissFirstDisconnectDialog()
        dismissConfirmDisconnectDialog()
    }

    /**
     * Shows a bare spinner by reusing the connecting layout. The background tint, both texts and
     * the cancel button are removed, and the progress view is constrained to all four edges of its
     * parent with zero side margins, which centers it. The result goes into the connecting slot,
     * replacing any connecting dialog reference.
     */
    fun showLoadingDialog(context: Context,
                          cancelable : Boolean = false) {
        val connectingDialogBinding =
            ConnectingDialogBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.connecting_dialog, null)
            )

        connectingDialogBinding.root.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        connectingDialogBinding.connectingText.visibility = View.GONE
        connectingDialogBinding.textView6.visibility = View.GONE
        connectingDialogBinding.btnCancel.visibility = View.GONE


        val circleProgressParams = connectingDialogBinding.circleProgress.layoutParams as ConstraintLayout.LayoutParams
        circleProgressParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        circleProgressParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        circleProgressParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        circleProgressParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        circleProgressParams.marginEnd = 0
        circleProgressParams.marginStart = 0
        // requestLayout makes the changed constraints take effect on the next layout pass.
        connectingDialogBinding.circleProgress.requestLayout()


        val connectingDialog = AlertDialog.Builder(context).setView(connectingDialogBinding.root).create()
        connectingDialog.setCancelable(cancelable)
        connectingDialog.show()

        configDialog(connectingDialog)

        weakConnectingDialogBinding = WeakReference(connectingDialogBinding)
        weakConnectingDialog = WeakReference(connectingDialog)
    }

    /**
     * Changes the cancelability of whatever dialog is in the connecting slot, which may be a
     * connecting dialog rather than a loading one. It does nothing if the slot is empty.
     */
    fun setCancelableLoadingDialog(cancelable: Boolean = false) {
        weakConnectingDialog.get()?.setCancelable(cancelable)
    }

    /**
     * Dismisses whatever is in the connecting slot, showing or not, and clears both references, so
     * it also closes a dialog from showConnectingDialog.
     */
    fun dismissLoadingDialog() {
        weakConnectingDialog.get()?.dismiss()
        weakConnectingDialog.clear()
        weakConnectingDialogBinding.clear()
    }
}
