/*
 * Runs the splash screen and decides when to leave it. It forgets any Wi-Fi network whose SSID
 * contains "[Flip]". It then either requests media or storage permissions, when no app version is
 * stored, or asks the view model for an app update check. Leaving the screen needs two events: the
 * 800 ms timer finishing, which sets timeoutFlag, and a view model response, which sets
 * requestStatus. Whichever of the two arrives second calls startPage. Denied permissions close the
 * activity, and permissions blocked from the system dialog lead to a settings dialog whose return
 * re-runs the check.
 */
package com.samsung.android.flipmobile.splash

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.anggrayudi.storage.permission.FragmentPermissionRequest
import com.anggrayudi.storage.permission.PermissionCallback
import com.anggrayudi.storage.permission.PermissionReport
import com.anggrayudi.storage.permission.PermissionResult
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.common.view.DialogHandler
import com.samsung.android.flipmobile.utils.FlavorUtil
import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.flipmobile.utils.WifiConnector
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.datastore.DataStore

class SplashFragment: Fragment() {
    private lateinit var viewModel: SplashViewModel
    /**
     * Set only when the timer finishes; handleResponse reads it to decide whether to navigate
     * immediately.
     */
    private var timeoutFlag = false
    /**
     * onFinish only compares requestStatus with defaultStatus, so both success and fail lead to
     * navigation.
     */
    private val defaultStatus = 0
    private val success = 1
    private val fail = 2
    private var requestStatus = defaultStatus  // 1 : success, 2 : fail, 0 : default (no response yet)

    /**
     * Gives the splash a minimum length of 800 ms; the 100 ms ticks are ignored.
     */
    private val timer = object : CountDownTimer(800, 100) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            timeoutFlag = true
            // With no response yet, navigation is left to handleResponse when the response
            // arrives.
            if (requestStatus != defaultStatus) {
                FLog.d(TAG, "onFinish", "Entry")
                startPage()
            }
        }
    }

    private val permissionCallback = object : PermissionCallback {
        override fun onPermissionsChecked(result: PermissionResult, fromSystemDialog: Boolean) {
            FLog.d(TAG, "onPermissionsChecked: >>>")
            // The view model's background work starts only when every requested permission is
            // granted; otherwise a toast is shown and the activity finishes without navigating.
            if (result.areAllPermissionsGranted) {
                viewModel.doTasksInBackground()
            } else {
                Toast.makeText(requireActivity().applicationContext,
                    getString(R.string.COM_SID_ACCESSIBILITY_CAJUL_PERMISSION_NOT_GRANTED),
                    Toast.LENGTH_SHORT
                ).show()
                requireActivity().finish()
            }

        }

        // For permissions the system dialog will no longer show, the dialog offers app settings or
        // closes the activity.
        override fun onShouldRedirectToSystemSettings(blockedPermissions: List<PermissionReport>) {
            FLog.d(TAG, "onShouldRedirectToSystemSettings: >>>")

            DialogHandler.showPermissionSettingsDialog(
                requireContext(),
                ::gotoAppPermissionSetting,
                { requireActivity().finish() }
            )
        }
    }

    /**
     * Chosen once, when the fragment is constructed. API 33 and above uses the granular media
     * permissions plus notifications; older versions use the legacy external storage pair.
     */
    private val permissionRequest =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            FragmentPermissionRequest.Builder(this)
                .withPermissions(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                .withCallback(permissionCallback)
                .build()
        } else {
            FragmentPermissionRequest.Builder(this)
                .withPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
                .withCallback(permissionCallback)
                .build()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.splash_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(
            this,
            SplashViewModelFactory(requireActivity())
        ).get(SplashViewModel::class.java)

        // The SSID is read again for the log and the forget call, so a network change in between
        // would use the newer value.
        val ssid = Util.getCurrentSSID(requireContext())
        if (ssid.contains("[Flip]")) {
            FLog.d(TAG, "getCurrentSSID", "getCurrentSSID : ${Util.getCurrentSSID(requireContext())}")
            WifiConnector.getInstance(requireActivity().application).forgetNetwork(Util.getCurrentSSID(requireContext()))
        }

        // setup observer
        FLog.d(TAG, "onViewCreated: >>>")
        // Bound to the view lifecycle, so responses stop arriving after the view is destroyed;
        // each response stores the app version before being handled.
        viewModel.handleResponse.observe(viewLifecycleOwner) { response ->
            FLog.d(TAG, "onViewCreated", "response: $response")
            saveCurrentAppVersionToSharedPreference()
            handleResponse(response)
        }
        // The timer starts before the check, so the minimum splash time runs alongside the
        // permission or update work.
        timer.start()
        checkMigrationAndAppUpdate()
    }

    /**
     * On API 33 and above the lookup uses the GET_META_DATA flag, and below it uses flag 0; a null
     * versionName is stored as an empty string.
     */
    private fun saveCurrentAppVersionToSharedPreference() {
        @Suppress("DEPRECATION")
        val packageInfo =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.packageManager?.getPackageInfo(requireActivity().packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
        }else{
            activity?.packageManager?.getPackageInfo(requireActivity().packageName, 0)
        }
        DataStore.saveAppVersion(packageInfo!!.versionName?:"")
    }

    private fun checkMigrationAndAppUpdate() {
        // An empty stored version takes the permission path; otherwise only the update check runs
        // and permissions are not requested here.
        if (DataStore.appVersion.isEmpty()) {
            FLog.d(TAG, "checkMigrationAndAppUpdate", "appVersion.isEmpty")
            checkStoragePermission()
        } else {
            viewModel.doTaskCheckAppUpdate()
        }
    }

    private fun gotoAppPermissionSetting() {
        // Opens this app's details page in system settings so the user can grant the blocked
        // permissions.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + requireContext().packageName))
        launchPermissionSettingsActivity.launch(intent)
    }

    /**
     * Registered as a property initializer, before the fragment is created, as the Activity Result
     * API requires. Any result, including a cancel, re-runs the permission check.
     */
    private val launchPermissionSettingsActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        FLog.d(TAG, "launchPermissionSettingsActivity", "result: $result")
        checkStoragePermission()
    }

    private fun checkStoragePermission() {
        permissionRequest.check()
    }

    private fun startPage() {
        if(FlavorUtil.isSupportSignage()) startPageWhenSupportSignage() else startPageWhenSupportFlipOnly()
    }

    private fun startPageWhenSupportSignage(){
        // Only these three stored values navigate; any other value matches no branch, and the
        // splash stays shown.
        when (DataStore.device) {
            "flip" -> startMainFlipFragment()
            "SIGNAGE" -> startMainSignageFragment()
            "" -> startLaunchModeFragment()
        }
    }

    private fun startPageWhenSupportFlipOnly(){
        startMainFlipFragment()
    }

    private fun startLaunchModeFragment() {
        FLog.d(TAG, "startLaunchModeFragment")
        findNavController().navigate(R.id.action_splashFragment_to_launchModeFragment)
    }

    private fun startMainFlipFragment() {
        FLog.d(TAG, "startMainFlipFragment")
        findNavController().navigate(R.id.action_splashFragment_to_homeFragment)
    }

    private fun startMainSignageFragment() {
        FLog.d(TAG, "startMainSignageFragment")
        findNavController().navigate(R.id.action_splashFragment_to_signageFragment)
    }

    // records the result; the next page starts here only if the splash timer has already finished
    private fun handleResponse(status: Boolean) {
        // A false status still allows navigation; it only changes requestStatus from its default.
        requestStatus = if (status) success else fail
        if (timeoutFlag) {
            startPage()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps onFinish from calling startPage after the fragment is destroyed.
        timer.cancel()
    }

    override fun onDestroyView() {
        // The permission settings dialog is dismissed together with the view so that it does not
        // outlive it.
        DialogHandler.dismissPermissionSettingsDialog()
        FLog.d(TAG, "onDestroyView")
        super.onDestroyView()
    }

    companion object {
        val TAG: String = SplashFragment::class.java.simpleName
    }
}
