/*
 * Builds the settings screen: it inflates a data-binding layout, points each row's click at a
 * navigation action or at navigateUp, and sets a description text and row visibility from
 * DataStore. The binding lives only from onCreateView until onDestroyView, so every setup step in
 * onViewCreated runs inside that window. The view model comes from createViewModel through a
 * factory that receives the application.
 */
package com.samsung.android.flipmobile.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.databinding.SettingFragmentBinding
import com.samsung.android.flipmobile.downloadfile.base.BaseFragment
import com.samsung.android.flipmobile.utils.extension.showedForSignage
import com.samsung.android.flipmobile.utils.feature.FeatureType
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.datastore.DataStore

class SettingFragment : BaseFragment<SettingViewModel>() {

    private var _binding: SettingFragmentBinding? = null
    /**
     * This non-null view throws if it is read before onCreateView or after onDestroyView has
     * cleared the backing field.
     */
    private val binding: SettingFragmentBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = DataBindingUtil.inflate(inflater, R.layout.setting_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            layoutViewCert.setOnClickListener {
                FLog.d(TAG, "layoutViewCert.OnClickListener")
                findNavController().navigate(R.id.action_settingFragment_to_certificateFragment)
            }
            layoutAboutApp.setOnClickListener {
                FLog.d(TAG, "layoutAboutApp.OnClickListener")
                findNavController().navigate(R.id.action_settingFragment_to_aboutFragment)
            }

            // The comparison is an exact string match, so any device value other than "SIGNAGE"
            // gets the flip wording.
            if (DataStore.device.equals("SIGNAGE")) {
                edtEditNameDescription.setText(
                    getString(R.string.REP_DEVICE_SIGNAGE_SID_MOBILE_CCMAR_EDIT_NAME_WILL_DISPLAYED_ON)
                )
            } else {
                edtEditNameDescription.setText(
                    getString(R.string.REP_DEVICE_FLIP_SID_MOBILE_CCMAR_EDIT_NAME_WILL_DISPLAYED_ON)
                )
            }

            // The back arrow and the title both pop one destination off the navigation stack.
            imgBack.setOnClickListener {
                FLog.d(TAG, "imgBack.OnClickListener")
                findNavController().navigateUp()
            }

            txvTitle.setOnClickListener {
                FLog.d(TAG, "txvTitle.OnClickListener")
                findNavController().navigateUp()
            }

            layoutEditName.setOnClickListener {
                FLog.d(TAG, "layoutEditName.OnClickListener")
                findNavController().navigate(R.id.action_settingFragment_to_editNameFragment)
            }

            layoutSelectDevice.showedForSignage(FeatureType.FEATURE_TYPE)

            layoutSelectDevice.setOnClickListener {
                FLog.d(TAG, "layoutSelectDevice.OnClickListener")
                findNavController().navigate(R.id.action_settingFragment_to_launchModeFragment)
            }

            // GONE also frees the row's layout space, and a hidden row cannot be tapped, so the
            // listener below works only when isShowLog is true.
            if (DataStore.isShowLog) {
                layoutSelectLog.setVisibility(View.VISIBLE)
            } else {
                layoutSelectLog.setVisibility(View.GONE)
            }

            layoutSelectLog.setOnClickListener {
                FLog.d(TAG, "layoutSelectLog.OnClickListener")
                findNavController().navigate(R.id.action_settingFragment_to_supportFragment)
            }
        }
    }

    override fun onDestroyView() {
        FLog.d(TAG, "onDestroyView")
        super.onDestroyView()
        // The field is cleared after super so the fragment does not keep the old view tree while
        // it waits on the back stack.
        _binding = null
    }

    override fun createViewModel(): SettingViewModel {
        val application = requireActivity().application
        val viewModelProviderFactory = SettingViewModelFactory(application)
        // Because the provider is scoped to this fragment, repeated calls return the same instance
        // while the fragment's view model store exists.
        return ViewModelProvider(this, viewModelProviderFactory).get(SettingViewModel::class.java)
    }

    /**
     * This base-class callback only logs here.
     */
    override fun doNextAfterWifiEnable() {
        FLog.d(TAG, "doNextAfterWifiEnable")
    }

    override fun handleCloseDialog() {
        FLog.d(TAG, "handleCloseDialog")
    }

    companion object {
        val TAG: String = "ScreenShareFragment"
    }
}
