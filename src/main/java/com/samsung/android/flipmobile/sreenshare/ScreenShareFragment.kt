/*
 * Runs a two-step form, first a server address and then a user name, that ends by starting a
 * screen-sharing stream. The view model owns the page and input state. The fragment watches its
 * LiveData to swap layouts, to check permissions once the name is accepted, and to leave the
 * screen on join or after stepping back past the first page. After permissions, it opens the
 * system screen-capture consent screen, and an OK result starts the streaming service with a
 * VideoConfig sized from the measured window. Two view-model flags, isShowedCaptureScreen and
 * isShowConnectingDialog, stop the consent screen and the connecting dialog from stacking up.
 */
package com.samsung.android.flipmobile.sreenshare

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.projection.MediaProjectionConfig
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.common.data.DataConstants
import com.samsung.android.flipmobile.common.view.DialogHandler
import com.samsung.android.flipmobile.common.view.UsernameEdittext
import com.samsung.android.flipmobile.databinding.ScreenShareFragmentBinding
import com.samsung.android.flipmobile.downloadfile.base.BaseFragment
import com.samsung.android.flipmobile.home.floatingbutton.floatingview.common.FloatingViewManager
import com.samsung.android.flipmobile.service.ACTION_UPDATE_UI
import com.samsung.android.flipmobile.service.DATA_STREAMING_STATUS
import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.flipmobile.utils.extension.hideKeyboard
import com.samsung.android.flipmobile.utils.permission.PermissionChecker
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.WebRTCStatus
import com.samsung.android.screensharing.datastore.DataStore
import com.samsung.android.screensharing.model.LOWER_FPS
import com.samsung.android.screensharing.model.SCREEN_RESOLUTION_1080_H
import com.samsung.android.screensharing.model.VideoConfig
import android.content.res.Configuration

class ScreenShareFragment : BaseFragment<ScreenShareViewModel>() {
    companion object {
        val TAG: String = ScreenShareFragment::class.java.simpleName
    }

    private var _binding: ScreenShareFragmentBinding? = null
    /**
     * This getter throws if it is read before onCreateView or after onDestroyView, because
     * _binding is null outside that span.
     */
    private val binding get() = _binding!!

    /**
     * Set in onCreateView from the window size and read later in onActivityResult to size the
     * video. It stays 0 until onCreateView has run.
     */
    private var deviceWidth = 0

    private var deviceHeight = 0

    override fun createViewModel(): ScreenShareViewModel {
        FLog.e(TAG, "createViewModel", "entry")

        val application = requireActivity().application
        val viewModelFactory = ScreenShareViewModelFactory(application)
        return ViewModelProvider(this, viewModelFactory)[ScreenShareViewModel::class.java]
    }

    /**
     * The callback of this checker decides whether screen capture starts at once or only after the
     * system permission dialog has returned.
     */
    private val permissionChecker = PermissionChecker()
    /**
     * Every one of these permissions is checked each time INPUT_USERNAME_SUCCESS arrives, not only
     * on the first attempt.
     */
    private val mandatoryPermissions = arrayOf(
        Manifest.permission.INTERNET,
        Manifest.permission.MODIFY_AUDIO_SETTINGS,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.POST_NOTIFICATIONS,
        Manifest.permission.FOREGROUND_SERVICE,
        Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION
    )

    /**
     * BroadcastReceiver
     */
    private val mUpdateUIReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // On API 33 and later the typed getSerializableExtra overload is used. Older versions use
        // the untyped call with a safe cast, so an extra of the wrong type becomes null. A null
        // status is ignored; otherwise the enum's name string is passed to the view model.
        override fun onReceive(context: Context?, intent: Intent?) {

            val status: WebRTCStatus? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra(
                    DATA_STREAMING_STATUS,
                    WebRTCStatus::class.java
                )
            } else {
                intent?.getSerializableExtra(DATA_STREAMING_STATUS) as? WebRTCStatus
            }
            FLog.d(TAG, "onReceive", "mUpdateUIReceiver >>>status=${status?.name}")
            status?.let {
                mViewModel.updateUIByStatusShare(it.name)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // get Device Display Metrics
        val displayMetrics = DisplayMetrics()

        // On API 30 and later the bounds of the current window metrics are used. Older versions
        // fill DisplayMetrics from the default display. The values are captured in the orientation
        // the screen has at this moment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity?.windowManager?.currentWindowMetrics
            deviceWidth = windowMetrics!!.bounds.width()
            deviceHeight = windowMetrics.bounds.height()
        } else {
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            // update width and height
            deviceWidth = displayMetrics.widthPixels
            deviceHeight = displayMetrics.heightPixels
        }

        FLog.d(TAG, "onCreateView", "Entry")
        // The binding is kept in _binding until onDestroyView, so the click listeners and
        // observers set up in onViewCreated can reach the views.
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.screen_share_fragment, container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the layout's data-binding expressions access to the view model.
        binding.myScreenShareViewModel = mViewModel

        // Sets the same description that changeUIToInputURL sets, so the address page text is
        // shown before the first currentPage update arrives.
        if (DataStore.device == DataConstants.SIGNAGE) {
            binding.txtScreenShareDescription.text = String.format(
                getString(R.string.REP_DEVICE_SIGNAGE_SID_MOBILE_MIX_CCMAR_ENTER_NUM_SHOW_IN_MSG),
                getString(R.string.COM_LFD_SID_WMA_CBAPR_SMARTVIEW_PLUS)
            )
        } else {
            binding.txtScreenShareDescription.text = String.format(
                getString(R.string.REP_DEVICE_FLIP_SID_MOBILE_MIX_CCMAR_ENTER_NUM_SHOW_IN_MSG),
                getString(R.string.COM_LFD_SID_WMA_CBAPR_SMARTVIEW_PLUS)
            )
        }

        // Only INPUT_USERNAME_SUCCESS moves the flow on, to the permission check.
        // INPUT_URL_INVALID is only logged, and any other value is ignored here.
        mViewModel.inputResult.observe(viewLifecycleOwner) { inputResult ->
            FLog.e(
                TAG,
                "onViewCreated",
                "inputResult = $inputResult"
            )

            if (inputResult == INPUT_USERNAME_SUCCESS) {
                checkPermission()
            } else if (inputResult == INPUT_URL_INVALID) {
                FLog.d(TAG, "onViewCreated", "INVALID DOMAIN")
            }
        }

        // The view model decides the page. This observer only maps each page value to a layout, or
        // to leaving the screen.
        mViewModel.currentPage.observe(
            viewLifecycleOwner
        ) { page ->

            FLog.e(TAG, "onViewCreated", "CurrentPage = $page")

            if (page == PAGE_INPUT_URL) {
                changeUIToInputURL()
            } else if (page == PAGE_INPUT_NAME) {
                changeUIToInputName()
            } else if (page == PAGE_PREVIOUS) {
                // PAGE_PREVIOUS means the view model has stepped back past the first page, so the
                // screen is left.
                findNavController().navigateUp()
            }
        }

        // A false value does nothing. On true, the connecting dialog is closed and the
        // unable-to-connect dialog is shown; its first callback does nothing and its second leaves
        // this screen.
        mViewModel.connectError.observe(
            viewLifecycleOwner
        ) { isError ->
            FLog.e(TAG, "onViewCreated", "connectError = $isError")

            if (isError) {
                DialogHandler.dismissConnectingDialog()
                DialogHandler.setUpUnableToConnectDialog(
                    requireActivity(),
                    {},
                    { navigateUp() })
            }
        }

        // Validation happens in the view model. The outcome comes back through the inputResult and
        // currentPage observers, not as a return value.
        binding.btnNext.setOnClickListener {
            FLog.e(TAG, "btnNext.setOnClickListener")
            mViewModel.validateInput()
        }

        // A true value closes the connecting dialog and pops this screen in connectSuccessful.
        mViewModel.isJoined.observe(viewLifecycleOwner) { isJoined ->
            FLog.e(TAG, "isJoined.observe")
            if (isJoined) {
                connectSuccessful()
            }
        }

        // Steps the view model back one page instead of popping the fragment. Navigation happens
        // only once currentPage becomes PAGE_PREVIOUS.
        binding.imgBack.setOnClickListener {
            FLog.e(TAG, "imgBack.setOnClickListener")
            onBackPressed()
        }

        // The title reacts exactly like the back arrow.
        binding.txvTitle.setOnClickListener {
            FLog.e(TAG, "txvTitle.setOnClickListener")
            onBackPressed()
        }

        // The Next button is enabled only when the name field has text.
        binding.edtUsername.apply {
            setInputLengthListener {
                adaptButtonStateByInput(this)
            }
        }

        // The domain field reports a validity Boolean, which sets the Next button state directly.
        binding.edtDomain.setInputListener { inputResult ->
            adaptButtonStateByInput(inputResult)
        }
    }

    /**
     * The receiver is registered here and unregistered in onPause, so status broadcasts update the
     * UI only while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        FLog.d(TAG, "onResume", "entry")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            mUpdateUIReceiver, IntentFilter(ACTION_UPDATE_UI)
        )
    }

    override fun onPause() {
        super.onPause()
        FLog.d(TAG, "onPause", "entry")

        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mUpdateUIReceiver)
    }

    override fun doNextAfterWifiEnable() {
        FLog.d(TAG, "doNextAfterWifiEnable")
    }

    override fun handleCloseDialog() {
        FLog.d(TAG, "handleCloseDialog")
    }

    /**
     * The dialogs are held by DialogHandler, not by this view, so they are closed here. After
     * _binding is cleared, any later read of binding throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        FLog.d(TAG, "onDestroyView")
        DialogHandler.dismissConnectingDialog()
        DialogHandler.dismissUnableToConnectDialog()
        _binding = null
    }

    /**
     * The first call shows the dialog and sets the flag. When the flag is already set, the dialog
     * is closed and shown again, so two copies never stack. Cancelling the dialog runs
     * handleCancelingDialog.
     */
    private fun showConnectingDialog() {
        FLog.d(
            TAG,
            "showConnectingDialog",
            "mViewModel.isShowConnectingDialog = " + mViewModel.isShowConnectingDialog
        )

        if (!mViewModel.isShowConnectingDialog) {
            DialogHandler.showConnectingDialog(
                requireContext(),
                Util.getCurrentDeviceName(requireContext()),
                this::handleCancelingDialog
            )
            mViewModel.isShowConnectingDialog = true
        } else {
            DialogHandler.dismissConnectingDialog()
            DialogHandler.showConnectingDialog(
                requireContext(),
                Util.getCurrentDeviceName(requireContext()),
                this::handleCancelingDialog
            )
        }
    }

    /**
     * A null text compares false against true, so a field with no text object disables the button
     * the same way an empty one does.
     */
    private fun adaptButtonStateByInput(usernameEdittext: UsernameEdittext) {
        FLog.e(TAG, "UsernameEdittext.adaptButtonStateByInput")
        binding.btnNext.isEnabled = usernameEdittext.text?.isNotEmpty() == true
    }

    private fun adaptButtonStateByInput(enable: Boolean) {
        FLog.e(TAG, "DomainEditText.adaptButtonStateByInput", enable.toString())
        binding.btnNext.isEnabled = enable
    }

    /**
     * The domain layout is set to gone and takes no space, while the warning is only invisible and
     * keeps its space. The button becomes Connect, and its enabled state is recomputed from the
     * username already typed.
     */
    private fun changeUIToInputName() {
        FLog.e(TAG, "changeUIToInputName")
        binding.edtDomain.hideKeyboard()
        binding.inputDomainLayout.isGone = true
        binding.inputUsernameLayout.isVisible = true
        binding.txtWarning.isInvisible = true

        if (DataStore.device == DataConstants.SIGNAGE) {
            binding.txtScreenShareDescription.text =
                getString(R.string.REP_DEVICE_SIGNAGE_SID_MOBILE_CCMAR_ENTER_NAME_WANT_DISPLAY)
        } else {
            binding.txtScreenShareDescription.text =
                getString(R.string.REP_DEVICE_FLIP_SID_MOBILE_CCMAR_ENTER_NAME_WANT_DISPLAY)
        }

        binding.btnNext.text = getString(R.string.COM_TV_SID_CONNECT)
        adaptButtonStateByInput(binding.edtUsername)
    }

    /**
     * Reverses changeUIToInputName. The button goes back to Next and is enabled only if the domain
     * field currently holds a valid domain.
     */
    private fun changeUIToInputURL() {
        FLog.e(TAG, "changeUIToInputURL")
        binding.edtUsername.hideKeyboard()
        binding.inputDomainLayout.isVisible = true
        binding.inputUsernameLayout.isGone = true
        binding.txtWarning.isVisible = true

        FLog.e(
            TAG,
            "changeUIToInputURL",
            "DataStore.device: " + DataStore.device
        )

        if (DataStore.device == DataConstants.SIGNAGE) {
            binding.txtScreenShareDescription.text = String.format(
                getString(R.string.REP_DEVICE_SIGNAGE_SID_MOBILE_MIX_CCMAR_ENTER_NUM_SHOW_IN_MSG),
                getString(R.string.COM_LFD_SID_WMA_CBAPR_SMARTVIEW_PLUS)
            )
        } else {
            binding.txtScreenShareDescription.text = String.format(
                getString(R.string.REP_DEVICE_FLIP_SID_MOBILE_MIX_CCMAR_ENTER_NUM_SHOW_IN_MSG),
                getString(R.string.COM_LFD_SID_WMA_CBAPR_SMARTVIEW_PLUS)
            )
        }

        binding.btnNext.text = getString(R.string.COM_BUTTON_NEXT)
        adaptButtonStateByInput(binding.edtDomain.isValidDomain())
    }

    /**
     * Clearing both flags after stopping the service lets a later attempt show the consent screen
     * and the connecting dialog again.
     */
    internal fun handleCancelingDialog() {
        FLog.e(TAG, "handleCancelingDialog", "entry")
        mViewModel.stopStreamingService()
        mViewModel.isShowedCaptureScreen = false
        mViewModel.isShowConnectingDialog = false
    }

    /**
     * Runs when isJoined becomes true. The connecting dialog is closed before navigating so it
     * does not stay on screen after this fragment.
     */
    private fun connectSuccessful() {
        FLog.e(TAG, "connectSuccessful", "entry")
        DialogHandler.dismissConnectingDialog()
        findNavController().navigateUp()
    }

    /**
     * Does not leave the screen itself. The view model moves the page, and the currentPage
     * observer reacts.
     */
    fun onBackPressed() {
        FLog.e(TAG, "onBackPressed")
        mViewModel.updateCurrentPage()
    }

    /**
     * If every permission is already granted, capture starts at once. If a request is needed, it
     * goes through requestPermissionLauncher. A denial is only logged.
     */
    private fun checkPermission() {
        FLog.d(TAG, "checkPermission")
        permissionChecker.verifyPermissions(
            requireContext(),
            mandatoryPermissions,
            object : PermissionChecker.VerifyPermissionsCallback {
                override fun onPermissionAllGranted() {
                    FLog.d(
                        TAG,
                        "checkPermission",
                        "onPermissionAllGranted - mViewModel.isShowedCaptureScreen:" + mViewModel.isShowedCaptureScreen
                    )
                    // Guards against opening the consent screen twice while one is already
                    // pending.
                    if (!mViewModel.isShowedCaptureScreen) {
                        startScreenCapture()
                        mViewModel.isShowedCaptureScreen = true
                    }
                }

                override fun onPermissionDeny(permissions: Array<String>) {
                    Log.d(TAG, "onPermissionDeny: ")
                }

                override fun requestPermissionsCallback(
                    permissions: Array<String>,
                    requestCode: Int,
                ) {
                    FLog.d(TAG, "checkPermission", "requestPermissionsCallback - REQUEST_CODE:$requestCode")
                    requestFragmentPermission(permissions)
                }
            })
    }

    fun requestFragmentPermission(permissions: Array<String>) {
        FLog.e(TAG, "requestFragmentPermission", "entry")
        requestPermissionLauncher.launch(permissions)
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. The lambda does not read the grant map; handlePermissionResult
     * proceeds the same way whatever was granted.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {

            // Handle Permission granted/rejected
            handlePermissionResult()
        }

    /**
     * Applies the same once-only guard as onPermissionAllGranted, so both paths lead to at most
     * one consent screen.
     */
    private fun handlePermissionResult() {
        FLog.e(TAG, "handlePermissionResult", "entry")

        if (!mViewModel.isShowedCaptureScreen) {
            startScreenCapture()
            mViewModel.isShowedCaptureScreen = true
        }
    }

    /**
     * The result is passed on to onActivityResult with its result code and the consent data
     * Intent.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResult(result.resultCode, result.data)
        }

    /**
     * On API 34 and later the intent is built with createConfigForUserChoice, which lets the user
     * choose what to capture in the consent dialog. Older versions use the default capture intent.
     */
    private fun startScreenCapture() {
        FLog.e(TAG, "startScreenCapture", "entry")
        val mediaProjectionManager =
            requireActivity().application.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        startForResult.launch(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                mediaProjectionManager.createScreenCaptureIntent(
                    MediaProjectionConfig.createConfigForUserChoice()
                )
            } else {
                mediaProjectionManager.createScreenCaptureIntent()
            }
        )
    }

    /**
     * The input result and the capture flag are reset first, whatever the outcome, so pressing
     * Next again can rerun the whole flow.
     */
    private fun onActivityResult(resultCode: Int, data: Intent?) {
        FLog.e(TAG, "onActivityResult", "resultCode = $resultCode")
        mViewModel.refreshInputResult()
        mViewModel.isShowedCaptureScreen = false

        if (resultCode == Activity.RESULT_OK) {
            // The measured width and height are passed in swapped order in landscape. For example,
            // with deviceWidth 1080 and deviceHeight 2340, landscape passes 2340 then 1080, and
            // portrait passes 1080 then 2340.
            if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showConnectingDialog()
                val videoConfig = VideoConfig(SCREEN_RESOLUTION_1080_H, deviceHeight, deviceWidth, LOWER_FPS)
                mViewModel.startStreamingService(
                    data,
                    videoConfig,
                    FloatingViewManager.findCutoutSafeArea(requireActivity())
                )
            } else {
                showConnectingDialog()
                val videoConfig = VideoConfig(SCREEN_RESOLUTION_1080_H, deviceWidth, deviceHeight, LOWER_FPS)
                mViewModel.startStreamingService(
                    data,
                    videoConfig,
                    FloatingViewManager.findCutoutSafeArea(requireActivity())
                )
            }
        } else {
            // Any result other than RESULT_OK starts no stream. The connecting dialog is closed
            // and its flag cleared so the next attempt shows a fresh one.
            DialogHandler.dismissConnectingDialog()
            mViewModel.isShowConnectingDialog = false
        }
    }
}
