package com.samsung.android.flipmobile.downloadfile.downloadedroll

import android.net.ConnectivityManager
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.common.data.ConfigurationObject
import com.samsung.android.flipmobile.common.data.Repository
import com.samsung.android.flipmobile.common.view.DialogHandler
import com.samsung.android.flipmobile.databinding.FragmentDownloadRollBinding
import com.samsung.android.flipmobile.downloadfile.base.BaseFragment
import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.flipmobile.utils.broadcasts.NetworkChangeReceiver
import com.samsung.android.log.FLog
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadRollFragment : BaseFragment<DownloadRollViewModel>() {

    companion object {
        /*
     * TIMEOUT : 20 secs
     * */
        private const val TIMEOUT = 20000L
        val TAG: String = DownloadRollFragment::class.java.simpleName
    }

    /*
     * Data binding object for Fragment
     * */
    private var _binding: FragmentDownloadRollBinding? = null

    /*
     * Get the data binding object of Fragment
     * */
    private val binding get() = _binding!!

    /*
     * To save ssid to call function forgetNetwork()
     * */
    var ssid: String? = null

    /*
     * Observer to handle response from API
     * Response is the flag that indicates success or failure of action download file when clicking Download button
     *     true - Success
     *     false - Failure
     * */
    private val isDownloadSuccessObserver =
        Observer<Boolean> { result ->
            FLog.d(TAG, "isDownloadSuccessObserver", "Entry result : $result")
            // A result arriving once the downloading dialog is gone (failure, cancel) ends nothing.
            if (DialogHandler.weakDownloadingDialogBinding.get() == null) return@Observer

            // Each successful file adds one to filesDownloaded; the batch is complete only when it
            // reaches filesToDownload, so both counters must be reset together before a new batch
            // starts.
            if (result) {
                // Fill the progress bar
                (DialogHandler.weakDownloadingDialogBinding.get())!!.progressBar.progress = 100

                // Update num files downloaded
                mViewModel.filesDownloaded++

                // The string to show on text view
                val formattedFileCount: String =
                    "${mViewModel.filesDownloaded}/${mViewModel.filesToDownload}"
                (DialogHandler.weakDownloadingDialogBinding.get())!!.numDocText.text =
                    formattedFileCount
                (DialogHandler.weakDownloadingDialogBinding.get())!!.percenText.text = "100%"

                // If number file has been downloaded is equal to number of files to download
                if (mViewModel.filesDownloaded == mViewModel.filesToDownload) {
                    // Completion order: toast, dismiss dialog, navigate to the library, then
                    // reset, which still reads the ssid saved in onViewCreated.
                    FLog.d(
                        TAG,
                        "isDownloadSuccessObserver",
                        "Files to download equals to files downloaded"
                    )

                    //Toast message
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.COM_TV_SID_DOWNLOAD_COMPLETED),
                        Toast.LENGTH_SHORT
                    )
                        .show()

                    // Dismiss progress dialog
                    DialogHandler.dismissDownloadingProgressDialog()

                    // Come back to File Library screen and reload files
                    findNavController().navigate(R.id.action_downloadedRollFragment_to_fileLibraryFragment)

                    // Reset some value
                    reset()

                } else {
                    // With 2 files and 1 finished the count text reads "1/2" and percent is (1f /
                    // 2 * 100).toInt() = 50; the float division keeps it from being 0. The percent
                    // is only logged, while the bar and text restart at 0 for the next file.
                    FLog.d(TAG, "isDownloadSuccessObserver", "Progress bar progress = 0")

                    // Calculate the percent value
                    val percent =
                        (mViewModel.filesDownloaded.toFloat() / mViewModel.filesToDownload * 100).toInt()

                    // Reset the progress bar to 0
                    (DialogHandler.weakDownloadingDialogBinding.get())!!.progressBar.progress = 0

                    FLog.d(
                        TAG,
                        "isDownloadSuccessObserver",
                        "Progress bar progress value = $percent"
                    )
                    // The string to show on text view
                    (DialogHandler.weakDownloadingDialogBinding.get())!!.numDocText.text =
                        formattedFileCount
                    (DialogHandler.weakDownloadingDialogBinding.get())!!.percenText.text = "0%"
                }
            } else { // Error
                // The timer is cancelled first so the timeout task cannot show a second
                // lost-connection dialog after this one.
                FLog.d(TAG, "isDownloadSuccessObserver", "Error")

                //Cancel TImer
                mViewModel.cancelTimer()

                DialogHandler.dismissDownloadingProgressDialog()

                mViewModel.showLostConnectionDialog(true)
            }
        }

    /*
     * Observer to handle the list of file names available for download
     * Shows the iwb and pdf file names on their text views
     * */
    private val listFilesNamesObserver =
        Observer<ArrayList<String>?> { result ->
            FLog.d(TAG, "listFilesNamesObserver.Observer", "Files Samba: $result")

            // Show the file name
            result?.forEach { fileName ->
                if (fileName.contains(".iwb")) {
                    // contains matches ".iwb" anywhere in the name, and when several names match,
                    // the last one in the list is shown.
                    binding.tvIWB.text = fileName
                }

                // Not an else branch, so a name containing both extensions fills both views.
                if (fileName.contains(".pdf")) {
                    binding.tvPDF.text = fileName
                }
            }
        }

    /*
     * Show the view
     * */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_download_roll,
            container,
            false
        )
        // binding uses !!, so it may only be read after this assignment.
        return binding.root
    }

    /*
     * Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle) has returned,
     * but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once they know their view hierarchy has been completely created.
     * */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Register broadcast to listen WIFI
        requireContext().registerReceiver(
            mViewModel.networkChangeReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )

        // Get the list of files names for download
        mViewModel.listNames.observe(viewLifecycleOwner, listFilesNamesObserver)

        // Observe the response from API
        mViewModel.isDownloadSuccess.observe(viewLifecycleOwner, isDownloadSuccessObserver)

        //observe the lost connection state
        mViewModel.isLostConnection.observe(viewLifecycleOwner) { isLostNetwork ->
            FLog.d(TAG, "onViewCreated", "isLostConnection.observe: $isLostNetwork")
            if (isLostNetwork) {
                // Back on the lost-connection dialog leaves this screen instead of retrying.
                DialogHandler.showLostConnectionDialog(
                    requireContext(),
                    callback =
                    {
                        findNavController().navigateUp()
                    }, requireView()
                )
            }
        }

        //observe the configuration object
        mViewModel.configurationObject.observe(viewLifecycleOwner) { model: ConfigurationObject? ->
            if (model != null) {
                FLog.d(
                    TAG,
                    "onViewCreated",
                    "configurationObject.observe: " + "Connected to" + mViewModel.ssid
                )
                // The text uses the view model's ssid, not the ssid field of this fragment.
                binding.tvConnectedToName.text =
                    String.format(
                        getString(R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_CONNECTED_TO),
                        mViewModel.ssid
                    )
            } else {
                FLog.d(
                    TAG,
                    "onViewCreated",
                    "configurationObject.observe: " + "Disconnected from" + mViewModel.ssid
                )
                binding.tvConnectedToName.text =
                    String.format(
                        getString(R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_DISCONNECTED_FROM),
                        mViewModel.ssid
                    )
            }

        }

        // Show the thumbnail image from the cache file
        showImage(File(requireContext().applicationContext.cacheDir, "ThumbNail.png"))

        // Set listener of download button click
        setListenerDownloadButtonClick()

        // Start listening connection
        mViewModel.listenConnectionStatus()

        // Checkbox state comes from the view model so a recreated view keeps the user's selection.
        binding.imbPDFCheck.isActivated = mViewModel.isPdfActive
        binding.imbIWBCheck.isActivated = mViewModel.isIwbActive

        //Set up listener
        binding.ctlIWB.setOnClickListener {
            // The row and its check icon share the same toggle, so a tap on either flips the box
            // exactly once.
            onClickCheckBox("iwb")
        }
        binding.ctlPDF.setOnClickListener {
            onClickCheckBox("pdf")
        }

        binding.imbIWBCheck.setOnClickListener {
            onClickCheckBox("iwb")
        }

        binding.imbPDFCheck.setOnClickListener {
            onClickCheckBox("pdf")
        }

        //Save the ssid to call function forgetNetwork()
        ssid = Repository.getLiveConfigurationObject().value?.ssid

        // Register listener to receive WIFI state changes
        mViewModel.networkChangeReceiver.setListener(object : NetworkChangeReceiver.Listener {
            override fun wifiConnected() {
                FLog.d(TAG, "networkChangeReceiver.wifiConnected", "Entry")
            }

            override fun wifiDisconnected() {
                FLog.d(TAG, "networkChangeReceiver.wifiDisconnected", "Entry")
                // Below Android Q a Wi-Fi drop shows the lost-connection dialog at once; on Q and
                // later downloadFiles checks Wi-Fi itself before starting.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                    FLog.d(
                        TAG,
                        "networkChangeReceiver.wifiDisconnected",
                        "Build version is less than ${android.os.Build.VERSION.SDK_INT} and flag == 0"
                    )

                    mViewModel.showLostConnectionDialog(true)
                }
            }
        })

        // Handle the click back button
        binding.imbDownloadBack.setOnClickListener {
            FLog.d(TAG, "On click imgBack", "Entry")
            // Navigate back
            findNavController().navigateUp()
        }
        // Handle the click title back
        binding.tvDownloadTitle.setOnClickListener {
            FLog.d(TAG, "On click title toolbar", "Entry")
            // Navigate back
            findNavController().navigateUp()
        }
    }

    /**
     * Scoped to this fragment, so counters and checkbox state live across view recreation, not
     * only for one view.
     */
    override fun createViewModel(): DownloadRollViewModel {
        val application = requireActivity().application
        val viewModelFactory = DownloadedRollViewModelFactory(application)
        return ViewModelProvider(this, viewModelFactory).get(DownloadRollViewModel::class.java)
    }

    /*
      * Called when the fragment is visible to the user and actively running.
      * This is generally tied to Activity.onResume of the containing Activity's lifecycle.
      * */
    override fun onResume() {
        FLog.d(TAG, "onResume()", "Entry")

        // Call superclass onResume()
        super.onResume()
    }

    /*
   * Called when the Fragment is no longer started.
   * This is generally tied to Activity.onStop() of the containing Activity's lifecycle.
   * */
    override fun onStop() {
        FLog.d(TAG, "onStop()", "Entry")

        // Call superclass onStop()
        super.onStop()

    }


    /*
    * Called when the fragment is no longer in use.
    * This is called after onStop() and before onDetach().
    * */
    override fun onDestroy() {
        FLog.d(TAG, "onDestroy", "Entry")

        // Call super class onDestroy()
        super.onDestroy()
    }

    /*
    * Called when the view previously created by onCreateView has been detached from the fragment.
    * The next time the fragment needs to be displayed, a new view will be created.
    * This is called after onStop() and before onDestroy().
    * It is called regardless of whether onCreateView returned a non-null view.
    * Internally it is called after the view's state has been saved but before it has been removed from its parent.
    * */
    override fun onDestroyView() {
        FLog.d(TAG, "onDestroyView", "Entry")

        //Dismiss the progress dialog
        DialogHandler.dismissDownloadingProgressDialog()

        // Dialogs held by DialogHandler are dismissed here so none outlives the view it was
        // created from.
        DialogHandler.dismissLostConnectionDialog()

        //Unregister the network broadcast receiver
        try {
            // The receiver is registered in onViewCreated and unregistered here, once per view.
            requireContext().unregisterReceiver(mViewModel.networkChangeReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Call super class onDestroyView()
        super.onDestroyView()
    }

    /**
     * Once Wi-Fi is enabled the download is retried with the current checkbox state.
     */
    override fun doNextAfterWifiEnable() {
        FLog.d(TAG, "doNextAfterWifiEnable")
        downloadFiles()
    }

    override fun handleCloseDialog() {
        FLog.d(TAG, "handleCloseDialog")
    }

    /*
  * Set listener for download button click
  * */
    private fun setListenerDownloadButtonClick() {

        // Handle downloading
        binding.tvDownload.setOnClickListener {
            FLog.d(TAG, "On click downloadFiles")
            // Download file and do the rest works
            downloadFiles()
        }
    }

    /*
    * Function to download file
    * */
    private fun downloadFiles() {
        //Check whether the wifi is enabled
        val isWifiEnable = Util.isWifiEnable(this.requireContext())

        //Show dialog for android Q and superior
        if(Repository.isAndroidQOrSuperior && !isWifiEnable) {
            // On Q and later without Wi-Fi nothing is downloaded and the counters are left
            // unchanged.
            mViewModel.showLostConnectionDialog(true)
        } else {
            //Reset value
            mViewModel.filesDownloaded = 0
            // Counters restart at zero because downloadFiles can run again after a failure or from
            // doNextAfterWifiEnable.
            mViewModel.filesToDownload = 0
            // A cancelled timer or download job can't run again, so each batch gets new ones.
            mViewModel.timer = Timer()
            mViewModel.jobDownload = Job()

            FLog.d(TAG, "downloadFiles", "Entry")

            // Below Q with Wi-Fi off, only the counters are reset; no dialog, download or timer
            // starts.
            if(isWifiEnable) {
                FLog.d(TAG, "downloadFiles", "listNames is ${mViewModel.listNames.value}")

                //If file iwb is checked
                if(binding.imbIWBCheck.isActivated) {
                    FLog.d(TAG, "downloadFiles", "iwb check is activated")
                    // listNames must already hold a value here, because the !! throws on null; a
                    // list with no matching name only skips this file.
                    val iwbFile = mViewModel.listNames.value!!.firstOrNull {
                        it.contains(".iwb")
                    }
                    if(iwbFile != null) {
                        FLog.d(TAG, "downloadFiles", "Will download iwb file: $iwbFile")
                        // The count is raised before the download is launched, and launch on
                        // Dispatchers.Main is dispatched rather than run inline, so
                        // filesToDownload is final and the dialog below is sized with it before
                        // any result can arrive.
                        mViewModel.filesToDownload++
                        downloadFile(iwbFile)
                    }
                }

                //If file pdf is checked
                if(binding.imbPDFCheck.isActivated) {
                    FLog.d(TAG, "downloadFiles", "pdf check is activated")
                    val pdfFile = mViewModel.listNames.value!!.firstOrNull {
                        it.contains(".pdf")
                    }

                    if(pdfFile != null) {
                        FLog.d(TAG, "downloadFiles", "Will download pdf file: $pdfFile")
                        // Same ordering as the iwb branch; with both boxes checked and both files
                        // present the batch size is 2.
                        mViewModel.filesToDownload++
                        downloadFile(pdfFile)
                    }
                }

                //Set up for downloading dialog
                DialogHandler.setUpForDownloadingDialog(
                    requireContext(), mViewModel.filesToDownload,
                    ::handleAfterCancelingDownload
                )

                //Start the timeout task
                mViewModel.timer.schedule(object : TimerTask() {
                    // TimerTask runs on the Timer's own thread, so dialog and view-model calls are
                    // posted to the UI thread. It fires TIMEOUT ms (20 s) after scheduling unless
                    // cancelTimer runs first on completion, failure or cancel.
                    override fun run() {
                        requireActivity().runOnUiThread {
                            // Dismiss the progress dialog
                            DialogHandler.dismissDownloadingProgressDialog()

                            // Show dialog warning user about media server disconnects
                            mViewModel.showLostConnectionDialog(true)
                        }
                    }
                }, TIMEOUT)
            }
        }
    }

    /*
    * Function to download a file
    * */
    private fun downloadFile(path: String) =
        lifecycleScope.launch(Dispatchers.Main) {
            mViewModel.downloadFile(arrayOf(path), !isActive)
        }

    /*
     * Function to display the image on ImageView
     * */
    private fun showImage(img: File) =
        lifecycleScope.launch {
            FLog.d(TAG, "showImage", "Entry - Thread ${Thread.currentThread().name}")
            // Loading the drawable runs on IO; lifecycleScope resumes on the main thread, where
            // the views below may be touched.
            val drawable = withContext(Dispatchers.IO) {
                mViewModel.getDrawableResult(img, resources)
            }
            FLog.d(
                TAG,
                "showImage",
                "Should run on UIThread - Thread ${Thread.currentThread().name}"
            )

            // Set visibility for the progress bar
            binding.prbDownloadCircle.visibility = View.GONE

            // Show the thumbNail
            binding.imvDownloadThumbnail.setImageDrawable(drawable)

        }

    /*
   * Function to handle after clicking cancel button on downloading dialog
   * */
    private fun handleAfterCancelingDownload() {
        FLog.d(TAG, "handleAfterCancelingDownload", "Entry")

        // Cancel the timer
        mViewModel.cancelTimer()

        //Cancel the job download
        mViewModel.cancelJobDownload()
    }

    /***
     * Function to handle click checkbox
     * */
    private fun onClickCheckBox(cbType: String) {
        // The download button stays enabled while at least one box is checked; alpha 51 of 255
        // gives it about 20% opacity when disabled.
        FLog.d(TAG, "onClickCheckBox", "cbType: $cbType")
        //If cb is iwb
        if (cbType == "iwb") {
            // Toggle selection
            binding.imbIWBCheck.isActivated = !binding.imbIWBCheck.isActivated
            // Mirrored into the view model so the restore in onViewCreated sees the latest toggle.
            mViewModel.isIwbActive = binding.imbIWBCheck.isActivated
        } else if (cbType == "pdf") {
            // Toggle selection
            binding.imbPDFCheck.isActivated = !binding.imbPDFCheck.isActivated

            mViewModel.isPdfActive = binding.imbPDFCheck.isActivated
        }

        //At lest 1 checkbox was turned on -> Enable download button. Else, disabled it
        if (!binding.imbIWBCheck.isActivated && !binding.imbPDFCheck.isActivated) {
            // Disable download button
            binding.tvDownload.isEnabled = false
            //Change opacity
            binding.tvDownload.background?.alpha = 51
        } else {
            //Enable download button
            binding.tvDownload.isEnabled = true
            //Change opacity
            binding.tvDownload.background?.alpha = 255
        }
    }

    /*
    * Function help to forget the device network and reset some value
    * */
    private fun reset() {
        // Forgetting the network uses the ssid captured in onViewCreated because
        // Repository.liveConfigurationObject is cleared below.
        FLog.d(TAG, "reset")

        //Forget the device network
        mViewModel.forgetNetwork(ssid)

        //Reset some value
        mViewModel.setCurrentNetwork(null)
        mViewModel.filesDownloaded = 0
        mViewModel.filesToDownload = 0
        Repository.setLiveConfigurationObject(null)
        // Stops the pending timeout so it cannot report a lost connection after a completed
        // download.
        mViewModel.cancelTimer()
    }
}
