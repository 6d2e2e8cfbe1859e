/*
 * Lists nearby Wi-Fi names, lets the user pick one and type a password, then has the view model
 * connect, and moves to the downloaded roll screen once the download succeeds. The refresh path
 * runs from onResume, which checks location permission and registers the scan receiver, to
 * scanWifi, to the receiver, to setWifiListName in the view model, whose LiveData feeds the
 * adapter. Picking a name sets a view-model flag that opens the password dialog, and its callback
 * stores the credentials and starts checkAndConnect. Other LiveData flags from the view model show
 * or hide dialogs and navigate, and some observers reset their own flag. Dialogs and the loading
 * timer are torn down in onStop, onDestroyView and onDestroy.
 */
package com.samsung.android.flipmobile.downloadfile.manually

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.common.data.Repository
import com.samsung.android.flipmobile.common.view.DialogHandler
import com.samsung.android.flipmobile.databinding.FragmentWifiListBinding
import com.samsung.android.flipmobile.downloadfile.base.ConnectorFragment
import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.log.FLog

import java.util.ArrayList

class WifiListFragment : ConnectorFragment<WifiListViewModel>() {

    companion object {
        val TAG: String = WifiListFragment::class.java.simpleName
    }

    /**
     * Set when the location settings screen has been opened by scanWifi, so the next scan with
     * location still off leaves the screen instead of opening settings again; cleared when
     * permission is requested.
     */
    private var locationFlag = false
    /**
     * Nulled in onDestroyView, which is why every use goes through the nullable binding with safe
     * calls.
     */
    private var _binding: FragmentWifiListBinding? = null
    private val binding: FragmentWifiListBinding?
        get() = _binding
    /**
     * Either 0 or 1; 1 means the permission request was already made on an earlier onResume, so a
     * second resume that is still denied exits.
     */
    private var locationPermit = 0
    private var wifiListAdapter: WifiListAdapter? = null
    /**
     * Built once on first use and reused; it only makes the loading dialog cancelable after five
     * seconds.
     */
    private var timerForLoading: CountDownTimer? = null
    /**
     * The last list delivered by the observer; it outlives the view, and onResume scans
     * automatically only while it is empty.
     */
    private var arrayWifiList: ArrayList<String> = arrayListOf()

    /**
     * When results were updated, the names are rebuilt and refresh is re-enabled at once. On
     * failure the shown list is kept and refresh is re-enabled after 3000 ms on the main looper.
     */
    private val wifiScanReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val scanSuccess = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
            FLog.d(TAG, "wifiScanReceiver.onReceive", "scanSuccess : $scanSuccess")
            if (scanSuccess) {
                scanSuccess()
                enableRefreshWifi(true)
            } else {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ enableRefreshWifi(true) }, 3000)
            }
        }
    }

    /**
     * Each delivery replaces the held list and builds a new adapter, rather than updating the old
     * one.
     */
    private val arrayListWifiNameObserver = Observer<ArrayList<String>> { result ->
        FLog.d(TAG, "arrayListWifiNameObserver.observe", "Entry")
        arrayWifiList = result
        setDataForAdapter(result)
    }

    /**
     * True dismisses the connecting dialog and navigates; false is only logged.
     */
    private val isDownloadSuccessObserver = Observer<Boolean> { isDownloadSuccess ->
        if (isDownloadSuccess) {
            FLog.d(TAG, "isDownloadSuccess.observe", "Entry: it = $isDownloadSuccess")
            mViewModel.dismissConnectingDialog()
            goToDownloadRollFragment()
        } else {
            FLog.d(TAG, "isDownloadSuccess.observe", "Error")
        }
    }

    /**
     * The flag is reset to false after navigating, so a LiveData replay of true to a new observer
     * does not navigate a second time.
     */
    private val isLaunchMainObserver = Observer<Boolean> { status ->
        FLog.d(TAG, "isLaunchMainObserver.observe", "Entry status $status")
        if (status) {
            goToDownloadRollFragment()
            mViewModel.setIsLaunchMain(false)
        }
    }

    /**
     * The dialog is prefilled with the selected name, and its connect callback hands the entered
     * SSID and password to onManualConnectClicked.
     */
    private val isInputPasswordObserver = Observer<Boolean> { status ->
        FLog.d(TAG, "isInputPasswordObserver.observe", "Entry status $status")
        if (status) {
            val wifiName = mViewModel.wifiName
            val context: Context = requireContext()
            DialogHandler.setManuallyConnectDialog(context, wifiName, mViewModel) { ssid: String, password: String ->
                onManualConnectClicked(
                    ssid,
                    password
                )
            }
        }
    }

    private val isShowConnectingDialogObserver = Observer<Boolean> { status ->
        FLog.d(TAG, "isShowConnectingDialogObserver.observe", "Entry status $status")
        if (status) {
            val wifiName = mViewModel.wifiName
            showConnectingDialog(wifiName)
        }
    }

    private val isShowUnableConnectDialogObserver = Observer<Boolean> { status ->
        FLog.d(TAG, "isShowUnableConnectDialogObserver.observe", "Entry status $status")
        // The connecting dialog is dismissed even when isSafeFragment fails and the unable dialog
        // is not shown.
        if (status) {
            mViewModel.dismissConnectingDialog()
            if (isSafeFragment(this)) {
                showUnableToConnectDialog()
            }
        }
    }

    private val cancelConnectionObserver = Observer<Boolean> { status ->
        FLog.d(TAG, "cancelConnectionObserver.observe", "Entry status $status")
        // The flag is set by the connecting dialog's cancel button; resetting it to false makes
        // the cancel act once.
        if (status) {
            mViewModel.dismissConnectingDialog()
            mViewModel.cancelConnectingJob()
            mViewModel.setCancelConnection(false)
            FLog.d(TAG, "cancelConnectionObserver.observe", "Cancel connection")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wifi_list, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // added again on each new view.
        createObserver()
        binding?.apply {
            rvWifiList.setHasFixedSize(true)
            tvSubContent.setTextColor(Color.parseColor("#399ce2"))
            llBackWifiList.setOnClickListener {
                FLog.d(TAG, "imgBack.onClickListener", "Entry")
                onBackPressed()
            }

            tvTitleWifiList.setOnClickListener {
                FLog.d(TAG, "txvTitle.onClickListener", "Entry")
                onBackPressed()
            }

            // The button stays disabled until the scan receiver re-enables it.
            llRefresh.setOnClickListener {
                FLog.d(TAG, "On click refreshButton", "start to scan wifi")
                enableRefreshWifi(false)
                scanWifi()
            }
        }
    }

    override fun createViewModel(): WifiListViewModel {
        val application = requireActivity().application
        val viewModelFactory = WifiListViewModelFactory(application)
        return ViewModelProvider(this, viewModelFactory).get(WifiListViewModel::class.java)
    }

    /**
     * Uses the credentials already stored in the view model by onManualConnectClicked.
     */
    override fun doNextAfterWifiEnable() {
        checkAndConnect()
    }

    override fun onResume() {
        super.onResume()
        FLog.d(TAG, "onResume", "Entry")

        val message = getString(R.string.COM_SID_ACCESSIBILITY_CAJUL_PERMISSION_NOT_GRANTED)
        // Traced: first resume while denied sets locationPermit to 1 and requests permission, but
        // still registers the receiver below. A later resume that is still denied shows the toast,
        // resets to 0 and goes back before registering anything.
        if (ContextCompat.checkSelfPermission(requireContext().applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            // Permission was already requested once and is still denied: leave the screen
            if (locationPermit == 1) {
                Toast.makeText(requireContext().applicationContext, message, Toast.LENGTH_SHORT).show()
                locationPermit = 0
                onBackPressed()
                return
            } else {
                locationPermit = 1
                locationFlag = false
                ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
            }
        }
        FLog.d(TAG, "onResume", "arrayList: " + arrayWifiList.size)
        val intentFilter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        // Registered on every resume and paired with the unregister in onStop.
        requireContext().registerReceiver(wifiScanReceiver, intentFilter)
        if (arrayWifiList.isEmpty()) {
            // Clicking runs the same path as a manual refresh: disable, loading dialog, scan.
            binding?.llRefresh?.performClick()
        }
    }

    override fun onStop() {
        super.onStop()
        FLog.d(TAG, "onStop")
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, which the catch logs.
            requireContext().unregisterReceiver(wifiScanReceiver)
            DialogHandler.dismissUnableToConnectDialog()
            DialogHandler.dismissManuallyConnectDialog()
            DialogHandler.dismissLoadingDialog()
            timerForLoading?.cancel()
        } catch (e: IllegalArgumentException) {
            FLog.d(TAG, "onStop", "wifiScanReceiver is not Registered.")
        }
    }

    override fun onDestroyView() {
        FLog.d(TAG, "onDestroyView")
        DialogHandler.dismissUnableToConnectDialog()
        DialogHandler.dismissManuallyConnectDialog()
        DialogHandler.dismissLoadingDialog()
        timerForLoading?.cancel()
        super.onDestroyView()
        // Cleared after super so later binding accesses become no-ops instead of touching a dead
        // view.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        DialogHandler.dismissUnableToConnectDialog()
        DialogHandler.dismissManuallyConnectDialog()
        DialogHandler.dismissLoadingDialog()
        timerForLoading?.cancel()
    }

    override fun showUnableToConnectDialog() {
        FLog.d(TAG, "showUnableToConnectDialog")
        val activity = requireActivity()
        // The first lambda clears the stored configuration; the second leaves the screen through
        // handleUnableToConnectDialog.
        DialogHandler.setUpUnableToConnectDialog(
            activity,
            { clearConfiguration() },
            { handleUnableToConnectDialog() }
        )
    }

    /**
     * False disables refresh, shows the loading dialog and starts a 5000 ms timer with 1000 ms
     * ticks that do nothing; at the end the dialog becomes cancelable. True dismisses the dialog
     * and cancels the timer. With no context attached, disabling shows nothing.
     */
    private fun enableRefreshWifi(isEnable: Boolean) {
        binding?.apply {
            llRefresh.isEnabled = isEnable
        }

        if (isEnable) {
            DialogHandler.dismissLoadingDialog()
            timerForLoading?.cancel()
        } else {
            context?.let { contx ->
                if (timerForLoading == null) {
                    timerForLoading = object : CountDownTimer(5000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                        }

                        override fun onFinish() {
                            DialogHandler.setCancelableLoadingDialog(true)
                        }
                    }
                }
                DialogHandler.showLoadingDialog(contx)
                timerForLoading?.start()
            }
        }
    }

    /**
     * The first two LiveData are nullable, so they are observed only when present.
     */
    private fun createObserver() {
        mViewModel.isDownloadSuccess?.observe(viewLifecycleOwner, isDownloadSuccessObserver)
        mViewModel.arrayListWifiName?.observe(viewLifecycleOwner, arrayListWifiNameObserver)
        mViewModel.cancelConnection.observe(viewLifecycleOwner, cancelConnectionObserver)
        mViewModel.isShowUnableConnectDialog.observe(viewLifecycleOwner, isShowUnableConnectDialogObserver)
        mViewModel.isLaunchMain.observe(viewLifecycleOwner, isLaunchMainObserver)
        mViewModel.isInputPassword.observe(viewLifecycleOwner, isInputPasswordObserver)
        mViewModel.isShowConnectingDialog.observe(viewLifecycleOwner, isShowConnectingDialogObserver)
    }

    /**
     * A new adapter and layout manager are set on every call, so the whole list is redrawn.
     */
    private fun setDataForAdapter(arrWifiList: ArrayList<String>) {
        FLog.d(TAG, "setDataForAdapter", "Entry - list size ${arrWifiList.size}")
        wifiListAdapter = WifiListAdapter(
            requireContext(),
            arrWifiList,
            onWifiNameClickListener = { onSelectedWifiName(it) })

        binding?.rvWifiList?.apply {
            this.layoutManager = LinearLayoutManager(requireContext())
            adapter = wifiListAdapter
        }
    }

    internal fun handleUnableToConnectDialog() {
        FLog.d(TAG, "handleUnableToConnectDialog")
        findNavController().navigateUp()
    }

    /**
     * With location off, the first refresh opens location settings and sets locationFlag. A later
     * refresh with location still off clears the flag and leaves the screen. With location on, the
     * scan goes to the view model and the result arrives through wifiScanReceiver.
     */
    private fun scanWifi() {
        FLog.d(TAG, "scanWifi")
        if (Util.isLocationEnabled(requireContext())) {
            mViewModel.scanWifi()
        } else {
            FLog.d(TAG, "scanWifi", "isLocatedEnabled is false")
            val enableGpsIntent = Intent(ACTION_LOCATION_SOURCE_SETTINGS)
            if (!locationFlag) {
                startActivity(enableGpsIntent)
                locationFlag = true
            } else {
                locationFlag = false
                findNavController().navigateUp()
            }
        }
    }

    private fun goToDownloadRollFragment() {
        // Dismissed here too because navigation is also reached from isLaunchMain, where no
        // earlier dismiss ran.
        mViewModel.dismissConnectingDialog()
        FLog.d(TAG, "goToDownloadRollFragment", "goToDownloadRollFragment")
        findNavController().navigate(R.id.action_wifiListFragment_to_downloadedRollFragment)
    }

    private fun scanSuccess() {
        FLog.d(TAG, "scanSuccess", "Entry")
        mViewModel.setWifiListName()
    }

    private fun showConnectingDialog(ssid: String) {
        FLog.d(TAG, "showLoadingDialog", "Entry")
        val context: Context = requireContext()
        // Cancel raises the cancel flag, which cancelConnectionObserver handles by dismissing and
        // cancelling the job. It also drops the connecting-dialog flag and the connector listener,
        // and forgets the SSID of the current configuration, which may be null.
        DialogHandler.showConnectingDialog(context, ssid) {
            FLog.d(TAG, "when button cancel click", "Entry")
            mViewModel.apply {
                setCancelConnection(true)
                triggerShowConnectingDialog(false)
                removeWifiConnectorListener()
                forgetNetwork(configurationObject.value?.ssid)
            }
        }
    }

    private fun checkCredentials(wifiName: String, wifiPassword: String) {
        FLog.d(TAG, "checkCredentials", "Entry")
        // The old configuration is cleared before the new name and password are set, so no earlier
        // entry remains.
        clearConfiguration()
        mViewModel.setConfigurationObject(wifiName, wifiPassword)
    }

    private fun onSelectedWifiName(wifiName: String) {
        FLog.d(TAG, "onSelectedWifiName", "wifiName: $wifiName")
        mViewModel.apply {
            // Only the name is stored here; the password arrives later through the dialog
            // callback.
            this.wifiName = wifiName
            setInputPasswordDialog(true)
        }
    }

    /**
     * Credentials go into the view model first, so checkAndConnect can read them, whether it is
     * reached here or later through doNextAfterWifiEnable.
     */
    internal fun onManualConnectClicked(wifiName: String, wifiPassword: String) {
        mViewModel.apply {
            this.wifiName = wifiName
            this.wifiPassword = wifiPassword
        }
        FLog.d(TAG, "onManualConnectClicked", "Connected to $wifiName")
        val context: Context = requireContext()
        if (!Util.isWifiEnable(context.applicationContext)) {
            enableShowNoWifiDialog()
        } else {
            checkAndConnect()
        }
    }

    private fun checkAndConnect() {
        FLog.d(TAG, "checkAndConnect")
        checkCredentials(mViewModel.wifiName, mViewModel.wifiPassword)
        mViewModel.apply {
            // Closing the password flag first keeps the dialog from reopening when its LiveData is
            // replayed.
            setInputPasswordDialog(false)
            // The connecting dialog flag is raised here only below Android Q; on Q and later this
            // method does not raise it.
            if (!Repository.isAndroidQOrSuperior) mViewModel.triggerShowConnectingDialog(true)
        }
    }
}
