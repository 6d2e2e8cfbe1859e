/*
 * Lets the user pick between flip and signage mode, saves the choice in DataStore.device and
 * navigates to the matching screen. If the saved WebRTC status is anything other than LEAVE and
 * the other mode is the current one, it does not switch. Instead it sets the view model's
 * confirm-dialog flag. Its observer then shows the confirm dialog, whose confirm action is
 * handleSwitchDevice; that method navigates and then calls leave on the view model.
 */
package com.samsung.android.flipmobile.launch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.common.view.DialogHandler
import com.samsung.android.flipmobile.databinding.FragmentLaunchModeBinding
import com.samsung.android.flipmobile.downloadfile.base.BaseFragment
import com.samsung.android.flipmobile.home.HomeViewModel
import com.samsung.android.flipmobile.home.HomeViewModelFactory
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.WebRTCStatus
import com.samsung.android.screensharing.datastore.DataStore

/**
 * Fragment of LaunchModeScreen
 */
class LaunchModeFragment : BaseFragment<HomeViewModel>() {
    /**
     * Holds the inflated binding only from onCreateView until onDestroyView clears it to null.
     */
    private var _binding: FragmentLaunchModeBinding? = null
    /**
     * Non-null accessor that throws if it is read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with attachToRoot false because the fragment manager adds the returned root to
        // the container itself.
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_launch_mode,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ctlFlip.setOnClickListener {
            FLog.i(
                TAG,
                "layoutFlip.OnClick",
                "${DataStore.webRTCStatus} - ${DataStore.device}"
            )

            // If the stored status equals LEAVE's name, the device is set and navigation happens
            // at once, with no prompt.
            if (DataStore.webRTCStatus == WebRTCStatus.LEAVE.name) {
                DataStore.device = FLIP
                findNavController().navigate(R.id.action_launchModeFragment_to_homeFragment)
            } else {
                // When the status is not LEAVE and signage is the current mode, only the dialog
                // flag is raised; DataStore.device is left unchanged.
                if (DataStore.device == SIGNAGE) {
                    mViewModel.setShowConfirmSwitchDeviceDialog(true)
                } else {
                    DataStore.device = FLIP
                    findNavController().navigate(R.id.action_launchModeFragment_to_homeFragment)
                }
            }
            FLog.i(TAG, "layoutFlip.OnClick", "after set value: ${DataStore.device}")
        }

        binding.ctlSignage.setOnClickListener {
            FLog.i(
                TAG,
                "layoutSignage.OnClick",
                "${DataStore.webRTCStatus} - ${DataStore.device}"
            )

            if (DataStore.webRTCStatus == WebRTCStatus.LEAVE.name) {
                DataStore.device = SIGNAGE
                findNavController().navigate(R.id.action_launchModeFragment_to_signageFragment)
            } else {
                // Mirrors the flip handler: confirmation is asked only when flip is the current
                // mode.
                if (DataStore.device == FLIP) {
                    mViewModel.setShowConfirmSwitchDeviceDialog(true)
                } else {
                    DataStore.device = SIGNAGE
                    findNavController().navigate(R.id.action_launchModeFragment_to_signageFragment)
                }
            }
            FLog.i(TAG, "layoutSignage.OnClick", DataStore.device)
        }

        binding.apply {
            FLog.i(TAG, "layoutSignage.OnClick", DataStore.device)
            // When DataStore.device equals EMPTY_STRING, the back arrow and title are hidden;
            // otherwise both pop the back stack.
            if (DataStore.device == EMPTY_STRING) {
                imbBackLauncherScreen.visibility = View.GONE
                tvTitleLauncherScreen.visibility = View.GONE
            } else {
                imbBackLauncherScreen.visibility = View.VISIBLE
                tvTitleLauncherScreen.visibility = View.VISIBLE

                imbBackLauncherScreen.setOnClickListener {
                    findNavController().navigateUp()
                }

                tvTitleLauncherScreen.setOnClickListener {
                    findNavController().navigateUp()
                }
            }
        }

        mViewModel.apply {
            // Observing with viewLifecycleOwner ends delivery at onDestroyView; the dialog
            // receives the view model setter so it can reset the flag.
            isShowConfirmSwitchDeviceDialog.observe(
                viewLifecycleOwner
            ) {
                FLog.i(TAG, "isShowConfirmSwitchDeviceDialog.observe", it.toString())
                if (it) {
                    DialogHandler.setUpConfirmSwitchDeviceDialog(
                        requireContext(),
                        ::handleSwitchDevice,
                        mViewModel::setShowConfirmSwitchDeviceDialog
                    )
                }
            }
        }
    }

    /**
     * Scoped to this fragment, so this HomeViewModel lives in this fragment's ViewModelStore.
     */
    override fun createViewModel(): HomeViewModel {
        val application = requireActivity().application
        val viewModelFactory = HomeViewModelFactory(
            application
        )
        return ViewModelProvider(this, viewModelFactory)[HomeViewModel::class.java]
    }

    override fun doNextAfterWifiEnable() {
        FLog.d(TAG, "doNextAfterWifiEnable", " >>>")
    }

    override fun handleCloseDialog() {
        FLog.d(TAG, "handleCloseDialog", " >>>")
    }

    override fun onDestroyView() {
        // Dismissed before super.onDestroyView so the dialog does not outlive the fragment's view.
        DialogHandler.dismissDisconnectWhenSwitchDeviceDialog()
        FLog.d(TAG, "onDestroyView", "dismissDisconnectWhenSwitchDeviceDialog")
        super.onDestroyView()
        _binding = null
    }

    /**
     * Chooses the destination from the value already in DataStore.device, which the click handlers
     * leave unchanged on the confirmation path, and calls leave only after navigating.
     */
    fun handleSwitchDevice() {
        FLog.i(TAG, "handleSwitchDevice", DataStore.device)
        if (DataStore.device == SIGNAGE) {
            findNavController().navigate(R.id.action_launchModeFragment_to_signageFragment)
        } else {
            findNavController().navigate(R.id.action_launchModeFragment_to_homeFragment)
        }
        mViewModel.leave()
    }

    companion object {
        private const val TAG = "LaunchModeFragment"
        private const val FLIP = "flip"
        /**
         * FLIP and SIGNAGE differ in letter case, and the comparisons with DataStore.device are
         * exact string equality.
         */
        private const val SIGNAGE = "SIGNAGE"
        private const val EMPTY_STRING = ""
    }
}
