/*
 * Shows the about screen: the installed version name, whether a newer release is in the Play
 * Store, and buttons to go back, open the open-source notices or open the store. When the view is
 * created, Play's AppUpdateManager is asked for update info, and its success callback stores a
 * flag in the view model. An observer tied to the view lifecycle reads that flag to set the status
 * text and to show or hide the update button. The update button checks the flag again before it
 * sends a market intent, and falls back to the web store page when no app handles that link.
 */
package com.samsung.android.flipmobile.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.databinding.FragmentAboutBinding
import com.samsung.android.flipmobile.downloadfile.base.BaseFragment
import com.samsung.android.log.FLog

class AboutFragment : BaseFragment<AboutViewModel>() {
    private var _binding: FragmentAboutBinding? = null
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView, which set and
     * clear _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before checkUpdate, which dereferences appUpdateManager with !!; the manager is
        // built from the application context rather than the activity.
        appUpdateManager = AppUpdateManagerFactory.create(requireContext().applicationContext)
        checkUpdate()
        // Bound to viewLifecycleOwner so delivery stops before onDestroyView nulls _binding; the
        // view model starts at false, so the button stays hidden until the store reports an
        // update.
        mViewModel.hasUpdate.observe(viewLifecycleOwner) {
            if (it) {
                FLog.d(TAG, "mViewModel.hasUpdate", "A new version is available.")
                binding.tvLatestVersion.text =
                    String.format(getString(R.string.COM_LFD_SID_MFLIP_CAMAR_A_NEW_VER_AVAILABLE))
                binding.btnAppUpdate.visibility = View.VISIBLE
            } else {
                FLog.d(TAG, "mViewModel.hasUpdate", "The latest version is already installed.")
                binding.tvLatestVersion.text = String.format(
                    getString(R.string.COM_LFD_SID_MFLIP_CAMAR_THE_LATEST_VER_ALREADY_INSTALL)
                )
                binding.btnAppUpdate.visibility = View.GONE
            }
        }

        // The PackageInfoFlags overload exists from API 33 (TIRAMISU); older levels use the int
        // overload, here with no flags.
        val packageInfo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.packageManager?.getPackageInfo(
                    requireActivity().packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                activity?.packageManager?.getPackageInfo(requireActivity().packageName, 0)
            }

        // versionName can be null, in which case an empty string is placed into the version text.
        val appVersion = packageInfo!!.versionName ?: ""
        binding.tvAppVersion.text = String.format(getString(R.string.COM_IDS_VERSION, appVersion))

        binding.imgAboutBack.setOnClickListener {
            FLog.d(TAG, "On click backButton")
            findNavController().navigateUp()
        }

        binding.tvAboutTitle.setOnClickListener {
            FLog.d(TAG, "On click title toolbar")
            findNavController().navigateUp()
        }

        binding.btnAppUpdate.setOnClickListener {
            FLog.d(TAG, "On click btnAppUpdate")
            // Treats a null value the same as false, so the tap does nothing unless an update was
            // reported.
            if (mViewModel.hasUpdate.value == true) {
                updateAppFromGooglePlay()
            }
        }

        binding.btnOpenSource.setOnClickListener {
            FLog.d(TAG, "On click btnOpenSource")
            findNavController().navigate(R.id.action_aboutFragment_to_openSourceFragment)
        }
    }

    override fun createViewModel(): AboutViewModel {
        val factory =
            AboutViewModelFactory(requireActivity().application)
        return ViewModelProvider(
            this, factory
        )[AboutViewModel::class.java]
    }

    /**
     * Part of BaseFragment's contract; this screen has no work after Wi-Fi is enabled, so it only
     * logs.
     */
    override fun doNextAfterWifiEnable() {
        FLog.d(TAG, "doNextAfterWifiEnable")
    }

    override fun handleCloseDialog() {
        FLog.d(TAG, "handleCloseDialog")
    }

    override fun onDestroyView() {
        FLog.d(TAG, "onDestroyView")
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the
        // destroyed view hierarchy.
        _binding = null
    }

    private fun updateAppFromGooglePlay() {
        try {
            FLog.d(TAG, "updateAppFromGooglePlay", "Will start activity")
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.samsung.android.flipmobile")
                )
            )
        } catch (e: ActivityNotFoundException) {
            // No store app to handle the market link: open the store web page instead
            FLog.d(TAG, "updateAppFromGooglePlay", "Error: ${e.message}")
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.samsung.android.flipmobile")
                )
            )
        }
    }

    private fun checkUpdate() {
        FLog.d(TAG, "checkUpdate")
        // The result arrives asynchronously, and only a success listener is attached, so on
        // failure the flag keeps its previous value.
        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo
        // Only UPDATE_AVAILABLE counts as an update; every other state, such as unknown or an
        // update already in progress, sets false.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                mViewModel.setHasUpdate(true)
            } else {
                mViewModel.setHasUpdate(false)
            }
        }
    }


    companion object {
        val TAG: String = AboutFragment::class.java.simpleName
    }
}
