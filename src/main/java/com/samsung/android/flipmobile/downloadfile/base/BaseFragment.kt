package com.samsung.android.flipmobile.downloadfile.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import com.samsung.android.flipmobile.common.view.DialogHandler
import com.samsung.android.flipmobile.home.HomeFragment
import com.samsung.android.flipmobile.signage.SignageFragment
import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.WebRTCStatus

/**
 *  - Provide ViewModel at [T]
 *  - Handle showing the no-WiFi dialog
 *  - Listen event [WebRTCStatus] from Streaming service and forward it to [HomeFragment], [SignageFragment] or [BaseViewModel]
 *  - Provide [BroadcastReceiver] [mUpdateUIReceiver] function for Streaming service to update state on [HomeFragment]
 */
abstract class BaseFragment<T : BaseViewModel> : Fragment() {

  lateinit var mViewModel: T
    protected set

  companion object {
    val TAG: String = BaseFragment::class.java.simpleName
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // mViewModel is lateinit and is set only here. Reading it before onViewCreated throws.
    mViewModel = createViewModel()

    mViewModel.isShowEnableWifiDialog.observe(viewLifecycleOwner, showEnableWifiDialogObserver)
    // A false value does nothing here. An open dialog is only closed through the dialog handler.
    mViewModel.isShowStartScreenShareDialog.observe(viewLifecycleOwner) { shouldShow ->
      if (shouldShow) {
        FLog.d(TAG, "isShowStartScreenShareDialog.observe:", shouldShow.toString())
        DialogHandler.apply { setStartScreenSharingDialog(requireActivity(), ::handleConfirmToStreaming, ::handleCancelToStream) }
      }
    }
  }

  /**
   * Allow sub class return ViewModel for on this fragment
   */
  abstract fun createViewModel(): T

  /**
   * Remove observers and dismiss dialogs
   */
  override fun onDestroyView() {
    FLog.d(TAG, "onDestroyView")
    // This runs before super.onDestroyView(), while viewLifecycleOwner can still be read for
    // removing the observers.
    DialogHandler.dismissNoWifiDialog()
    mViewModel.isShowEnableWifiDialog.removeObservers(viewLifecycleOwner)
    mViewModel.isShowStartScreenShareDialog.removeObservers(viewLifecycleOwner)
    DialogHandler.dismissStartScreenShareDialog()
    super.onDestroyView()
  }

  /**
   * Observer of [BaseViewModel.isShowEnableWifiDialog]
   * If the value is true, It will show NoWifiDialog
   */
  private val showEnableWifiDialogObserver = Observer<Boolean> { isShow ->
    showNoWifiDialog(isShow)
  }

  /**
   * Launch [Settings.ACTION_WIFI_SETTINGS] and get result
   */
  private val launchWifiSettingsActivity =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        FLog.d(TAG, "launchWifiSettingsActivity", "result: $result")
        // The user may leave the settings screen without turning Wi-Fi on. Wi-Fi is checked again,
        // and if it is still off the no-Wi-Fi dialog is requested again.
        val ctx = requireContext().applicationContext
        if (Util.isWifiEnable(ctx)) doNextAfterWifiEnable()
        else enableShowNoWifiDialog()
      }

  /**
   * BroadcastReceiver of event [WebRTCStatus] from Streaming service, updates the current fragment or notifies [BaseViewModel]
   */
  private val mUpdateUIReceiver = object : BroadcastReceiver() {

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context?, intent: Intent?) {
      // From Tiramisu on, the typed getSerializableExtra is used. On older versions the untyped
      // call is cast with as?. Either way a missing extra or one of another type gives null, and
      // the broadcast is then ignored.
      val status = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent?.getSerializableExtra("data.service.streaming.status", WebRTCStatus::class.java)
      } else intent?.getSerializableExtra("data.service.streaming.status") as? WebRTCStatus
      FLog.d(TAG, "onReceive: mUpdateUIReceiver", "status=${status?.name}")
      if (status != null) {
        // Only the first fragment of the parent manager is checked. If it is neither HomeFragment
        // nor SignageFragment, the status goes to the view model instead.
        if (parentFragmentManager.fragments.size > 0 && parentFragmentManager.fragments[0] is HomeFragment) {
          (parentFragmentManager.fragments[0] as HomeFragment).updateUIByStatus(status.name)
        } else if (parentFragmentManager.fragments.size > 0 && parentFragmentManager.fragments[0] is SignageFragment) {
          (parentFragmentManager.fragments[0] as SignageFragment).updateUIByStatus(status.name)
        } else mViewModel.startConfirmStreamScreen(status.name)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // The receiver is live only between onResume and onPause, so status broadcasts sent while this
    // fragment is paused are never delivered here.
    LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mUpdateUIReceiver, IntentFilter("action.service.streaming.update.ui"))
    FLog.d(TAG, "onResume", "registerReceiver")
  }

  override fun onPause() {
    super.onPause()
    LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mUpdateUIReceiver)
    FLog.d(TAG, "onPause", "unregisterReceiver")
  }

  /**
   * Called when WiFi is enabled after returning from [Settings.ACTION_WIFI_SETTINGS]
   */
  abstract fun doNextAfterWifiEnable()

  /**
   * Called when the user cancels the no-WiFi dialog
   */
  abstract fun handleCloseDialog()

  protected fun enableShowNoWifiDialog() {
    FLog.d(TAG, "enableShowNoWifiDialog")
    mViewModel.enableWifi()
  }

  fun navigateUp() {
    // findNavController() throws IllegalStateException when no NavController is found. The error
    // is only printed, so navigation is skipped.
    try {
      findNavController().navigateUp()
    } catch (e: IllegalStateException) {
      e.printStackTrace()
    }
  }

  /**
   * Show the no-WiFi dialog via [DialogHandler.showNoWifiDialog]
   */
  private fun showNoWifiDialog(shouldShown: Boolean) {
    FLog.d(TAG, "showEnableWifiDialog", "shouldShown $shouldShown")
    if (shouldShown) {
      DialogHandler.showNoWifiDialog(requireContext(), ::handleOk, ::handleCancel)
    }
  }

  private fun handleOk() {
    FLog.d(TAG, "handleOk")
    // The flag is reset before leaving, so a later observer of the same value does not get true
    // and show the dialog again.
    disableShowNoWifiDialog()
    gotoWifiSetting()
  }

  private fun handleCancel() {
    FLog.d(TAG, "handleCancel")
    disableShowNoWifiDialog()
    handleCloseDialog()
  }

  /**
   * Launch [android.provider.Settings.ACTION_WIFI_SETTINGS]
   * for connect to WiFi again
   */
  private fun gotoWifiSetting() {
    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
    launchWifiSettingsActivity.launch(intent)
  }

  /**
   * Set status of show no wifi dialog false for hide dialog
   */
  private fun disableShowNoWifiDialog() {
    FLog.d(TAG, "disableShowNoWifiDialog")
    mViewModel.showNoWifiDialog(false)
  }

  private fun handleConfirmToStreaming() {
    FLog.d(TAG, "handleConfirmToStreaming")
    mViewModel.handleConfirmToStreaming()
  }

  private fun handleCancelToStream() {
    FLog.d(TAG, "handleCancelToStream")
    // Send cancelStreaming command to service
    val intent = Intent()
    // The action and extra strings must match the ones the streaming service listens for.
    intent.action = "action.service.streaming.execute.from.ui"
    intent.putExtra("data.service.streaming.execute.from.ui", "data.service.streaming.execute.command.cancel.sharing")
    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    DialogHandler.dismissScreenSharingDialog(mViewModel::setShowStartScreenShareDialog)
  }
}
