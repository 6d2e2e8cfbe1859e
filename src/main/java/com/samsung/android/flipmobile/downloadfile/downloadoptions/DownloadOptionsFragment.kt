/*
 * Offers two navigation targets from one screen: the Wi-Fi list screen and the scanner screen.
 * Both targets go through handleClick, which navigates only while Wi-Fi is on. Otherwise it calls
 * enableShowNoWifiDialog, inherited from BaseFragment. The back button and the toolbar title both
 * pop the back stack without any check. The view binding is only valid between onCreateView and
 * onDestroyView, so every listener reads it through the non-null getter within that window.
 */
package com.samsung.android.flipmobile.downloadfile.downloadoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.databinding.FragmentDownloadOptionBinding
import com.samsung.android.flipmobile.downloadfile.base.BaseFragment
import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.log.FLog

class DownloadOptionsFragment : BaseFragment<DownloadOptionsViewModel>() {

    companion object {
        val TAG: String = DownloadOptionsFragment::class.java.simpleName
    }

    /**
     * Holds the binding only while a view exists, and is set back to null in onDestroyView so the
     * destroyed view hierarchy is not kept by the fragment.
     */
    private var _binding: FragmentDownloadOptionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every use of binding must stay
     * within the view's lifetime.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_download_option, container, false)
        FLog.d(TAG, "onCreateView", "Entry")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigation runs only when handleClick finds Wi-Fi enabled, and the log call sits
        // inside that block, so it appears only for clicks that navigate.
        binding.drcConnectManuallyCard.setOnClickListener {
            handleClick {
                FLog.d(TAG, "On click layoutConnectManuallyCard", "Go to wifiListFragment")
                findNavController().navigate(R.id.action_downloadFileFragment_to_wifiListFragment)
            }
        }

        binding.drcScanQRCard.setOnClickListener {
            // This log runs before the Wi-Fi check, so it appears even when the scanner screen is
            // not opened.
            FLog.d(TAG, "On click layoutScanRqCard", "Go to scannerFragment")
            handleClick {
                findNavController().navigate(R.id.action_downloadFileFragment_to_scannerFragment)
            }
        }
        // Back navigation needs no Wi-Fi, so it calls navigateUp directly instead of going through
        // handleClick.
        binding.imbDownloadOptionBack.setOnClickListener {
            FLog.d(TAG, "On click backButton")
            findNavController().navigateUp()
        }
        binding.tvDownloadOptionTitle.setOnClickListener {
            FLog.d(TAG, "On click title toolbar")
            findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        FLog.d(TAG, "onDestroyView")
        super.onDestroyView()
        // Cleared after super.onDestroyView so the fragment drops its reference to the views it no
        // longer shows.
        _binding = null
    }

    override fun createViewModel(): DownloadOptionsViewModel {
        // The factory is needed because the view model's constructor takes the Application, which
        // the default provider cannot supply.
        return ViewModelProvider(this, DownloadOptionsViewModelFactory(requireActivity().application))
            .get(DownloadOptionsViewModel::class.java)
    }

    override fun doNextAfterWifiEnable() {
        FLog.d(TAG, "doNextAfterWifiEnable")
    }

    override fun handleCloseDialog() {
        FLog.d(TAG, "handleCloseDialog")
    }

    /**
     * Handles the click action with a Wi-Fi check.
     * @param block The action to perform if Wi-Fi is enabled.
     */
    private fun handleClick(block: () -> Unit) {
        // This check is read on every click, so turning Wi-Fi off after the screen opens still
        // blocks navigation.
        if (Util.isWifiEnable(requireContext())) {
            FLog.d(TAG, "handleClick", "isWifiEnable: true")
            block()
        } else {
            FLog.d(TAG, "handleClick", "isWifiEnable: false")
            enableShowNoWifiDialog()
        }
    }
}
