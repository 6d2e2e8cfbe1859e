/*
 * Abstract fragment base, bound to a ConnectorViewModel, for screens that join a Wi-Fi network and
 * fetch files from it. onViewCreated registers three observers: configuration updates go to the
 * view model, the preview-image flag locks the connecting dialog's cancel, and the file-name list
 * starts PNG downloads or, when empty, runs the no-files path. Leaving the page forgets the
 * network, clears the list and configuration, then navigates up. Subclasses supply the
 * unable-to-connect dialog.
 */
package com.samsung.android.flipmobile.downloadfile.base

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.samsung.android.flipmobile.common.data.ConfigurationObject
import com.samsung.android.flipmobile.common.data.Repository
import com.samsung.android.flipmobile.common.view.DialogHandler
import com.samsung.android.log.FLog

import java.util.Locale

import kotlinx.coroutines.launch

abstract class ConnectorFragment<T: ConnectorViewModel> : BaseFragment<T>() {

    companion object {
        val TAG: String = ConnectorFragment::class.java.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and registered again on each new view.
        observeViewModel()
    }

    private val listFilesNamesObserver = Observer<ArrayList<String>?> {list ->
        FLog.d(TAG, "listFilesNamesObserver.observe", "Entry, list: $list")

        // A null list, as posted by resetFileList, is ignored; only an empty non-null list leads
        // to noFilesAction.
        if(list != null) {
            if (list.isNotEmpty()) {
                list.forEach { fileName ->
                    if (fileName.uppercase(Locale.getDefault()).contains(".PNG")) {
                        lifecycleScope.launch() {
                            FLog.d(
                                TAG, "listFilesNamesObserver.observe",
                                "Entry - Thread ${Thread.currentThread().name}"
                            )
                            mViewModel.downloadImage(requireContext(), fileName)
                        }
                    }
                }
            } else {
                noFilesAction()
            }
        }
    }

    private val checkPreviewImgObserver = Observer<Boolean> {
        FLog.d(TAG, "checkPreviewImgObserver", "Entry status $it")
        // The flag is reset to false after locking cancel, so it acts once per true post, and
        // false posts do nothing.
        if(it) {
            DialogHandler.preventCancelConnectingDialog()
            FLog.d(TAG, "checkPreviewImgObserver", "btnCancel is disabled")
            mViewModel.setCheckPreviewImage(false)
        }
    }

    override fun doNextAfterWifiEnable() {
        FLog.d(TAG, "doNextAfterWifiEnable")
        mViewModel.reConnect()
    }

    abstract fun showUnableToConnectDialog()

    override fun handleCloseDialog() {
        FLog.d(TAG, "handleCloseDialog")
        onBackPressed()
    }

    fun clearConfiguration(){
        FLog.d(TAG, "clearConfiguration")
        mViewModel.setFlagConfiguration(null)
        Repository.setLiveConfigurationObject(null)
    }

    /**
     * True only when the fragment is added, has an activity and a view, and is neither being
     * removed nor detached.
     */
    protected fun isSafeFragment(frag: Fragment): Boolean {
        return !frag.isRemoving && frag.activity != null && !frag.isDetached && frag.isAdded && frag.view != null
    }

    fun onBackPressed() {
        FLog.d(TAG, "onBackPressed")
        exitPage()
    }

    private val configurationObjectObserver = Observer<ConfigurationObject?> {
        // A null configuration, as cleared on exit, is not forwarded.
        if (it != null) {
            mViewModel.serverConfigurationChange(it)
        }
    }

    private fun observeViewModel() {
        FLog.d(TAG, "observeViewModel")
        mViewModel.configurationObject.observe(viewLifecycleOwner, configurationObjectObserver)
        mViewModel.isCheckPreviewImage.observe(viewLifecycleOwner, checkPreviewImgObserver)
        mViewModel.listNames.observe(viewLifecycleOwner, listFilesNamesObserver)
    }

    private fun exitPage() {
        FLog.d(TAG, "exitPage")

        // The SSID is read before clearConfiguration resets the configuration state; a missing
        // configuration passes null to forgetNetwork.
        val configuration = mViewModel.configurationObject.value
        mViewModel.forgetNetwork(configuration?.ssid)
        mViewModel.resetFileList()
        clearConfiguration()
        findNavController().navigateUp()
    }

    /**
     * With no files, the current network is forgotten and the connecting dialog is replaced by the
     * unable-to-connect dialog. The list and SMBManager are then cleared.
     */
    private fun noFilesAction() {
        FLog.d(TAG, "noFilesAction")
        mViewModel.forgetNetwork(mViewModel.currentSSID)
        DialogHandler.dismissConnectingDialog()
        showUnableToConnectDialog()
        mViewModel.resetFileList()
        mViewModel.setSMBManager(null)
    }
}
