/*
 * Runs a camera screen that scans QR and Data Matrix codes and passes a decoded connection
 * configuration to ScannerViewModel. Once the camera permission passes, setUpCamera ties the
 * preview surface and the view model's keepCameraStatus to resumeCamera and stopCamera. Those open
 * the back camera and feed every frame from a small JPEG ImageReader to a BarcodeDetector. The
 * first code found goes to handleResult, which stops scanning, checks the JSON and either stores
 * the configuration or shows a dialog; only startUIRunningTasks clears the detected flag and lets
 * detection run again. A coroutine timeout, whose remaining time a CountDownTimer keeps in
 * mViewModel.timer, leaves the screen if nothing usable is scanned, while LiveData observers react
 * to connection cancel, download success and connection failure.
 */
package com.samsung.android.flipmobile.downloadfile.scanner

import android.Manifest
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.media.ImageReader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.common.data.Repository
import com.samsung.android.flipmobile.common.view.DialogHandler
import com.samsung.android.flipmobile.databinding.FragmentScannerBinding
import com.samsung.android.flipmobile.downloadfile.base.ConnectorFragment
import com.samsung.android.flipmobile.downloadfile.scanner.common.DisplayUtils
import com.samsung.android.flipmobile.utils.permission.PermissionChecker
import com.samsung.android.log.FLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.Executors

class ScannerFragment : ConnectorFragment<ScannerViewModel>() {
    /**
     * Holds the view binding from onCreateView until onDestroy sets it to null; the binding getter
     * throws if read outside that span.
     */
    private var _binding: FragmentScannerBinding? = null
    /**
     * True from the moment resumeCamera starts an open until stopCamera runs; it keeps
     * surfaceChanged and the RESUME status from opening the camera twice.
     */
    private var isCameraRunning = false
    /**
     * Set in onOpened so that stopCamera can close the device the last open produced.
     */
    private var cameraDevice: CameraDevice? = null
    /**
     * Coroutine that ends the screen when the scan time runs out; stopUIRunningTasks and onDestroy
     * cancel it.
     */
    private var scannerJob: Job? = null
    /**
     * Writes the remaining time into mViewModel.timer each second, so a restarted timeout
     * continues from what is left instead of the full period.
     */
    private var screenOnTimer: CountDownTimer? = null
    /**
     * Set when a frame yields a code; while it is true, onOpened stores the device but starts no
     * capture session.
     */
    private var isBarcodeDetected = false
    /**
     * Set while a runtime permission request is pending, so onResume does not start a second
     * check; the return from the settings page clears it.
     */
    private var isPermissionRequested = false
    private val permissionChecker = PermissionChecker()
    /**
     * Turns the map of permission answers into grant codes for handlePermissionResult; their order
     * does not matter because every one must be granted.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        val grantedResults = result.values.map { if (it) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray()
        handlePermissionResult(grantedResults)
    }
    /**
     * The camera is the only permission checked before scanning starts.
     */
    private val mandatoryPermissions = arrayOf(
        Manifest.permission.CAMERA
    )

    /**
     * Whatever the result, returning from the app settings page clears the request flag and runs
     * the permission check again, so a permission granted there starts the camera.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        isPermissionRequested = false
        checkCameraPermission()
    }

    private val binding get() = _binding!!

    /**
     * Any single denial leads to the explanation dialog; an empty result array counts as all
     * granted, since all returns true when there are no elements.
     */
    private fun handlePermissionResult(grantResults: IntArray) {
        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            setUpCamera()
        } else {
            showCameraPermissionDialog()
        }
    }

    /**
     * OK opens the settings page through permissionLauncher; Cancel leaves the screen.
     */
    private fun showCameraPermissionDialog() {
        AlertDialog.Builder(requireContext()).apply {
            setMessage("The app needs camera access permission to perform this function.")
            setPositiveButton("OK") { _, _ -> navigateToAppSettings() }
            setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss(); onBackPressed() }
            create().show()
        }
    }

    private fun navigateToAppSettings() {
        Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireActivity().packageName, null)
            permissionLauncher.launch(this)
        }
    }

    fun requestFragmentPermission(permissions: Array<String>) {
        requestPermissionLauncher.launch(permissions)
    }

    /**
     * PermissionChecker reports one of three outcomes. All granted starts the camera, a denial
     * shows a toast and leaves, and a needed request launches the system prompt, whose answer
     * arrives in handlePermissionResult.
     */
    private fun checkCameraPermission() {
        FLog.d(TAG, "checkCameraPermission", "")
        permissionChecker.verifyPermissions(requireContext(), mandatoryPermissions,
            object : PermissionChecker.VerifyPermissionsCallback {
                override fun onPermissionAllGranted() {
                    setUpCamera()
                }

                override fun onPermissionDeny(permissions: Array<String>?) {
                    Toast.makeText(context, getString(R.string.COM_SID_ACCESSIBILITY_CAJUL_PERMISSION_NOT_GRANTED), Toast.LENGTH_SHORT).show()
                    onBackPressed()
                }

                override fun requestPermissionsCallback(permissions: Array<String>?, requestCode: Int) {
                    isPermissionRequested = true
                    permissions?.let { requestFragmentPermission(it) }
                }
            })
    }

    companion object {
        val TAG: String = ScannerFragment::class.java.simpleName
    }

    /**
     * When the user cancels a connection attempt, this stops the connecting job and restarts
     * scanning with a fresh timeout; false values are ignored.
     */
    private val cancelConnectionObserver = Observer<Boolean> { value ->
        if (value) {
            FLog.d(TAG, "cancelConnectionObserver.observe", "Entry")
            DialogHandler.dismissConnectingDialog()
            mViewModel.cancelConnectingJob()
            startUIRunningTasks()
        }
    }
    /**
     * Always dismisses the connecting dialog, but shows the failure dialog only while the fragment
     * passes isSafeFragment.
     */
    private val isShowUnableConnectDialogObserver = Observer<Boolean> { status ->
        FLog.d(TAG, "isShowUnableConnectDialogObserver.observe", "Entry status $status")
        if (status) {
            DialogHandler.dismissConnectingDialog()
            if (isSafeFragment(this)) {
                showUnableToConnectDialog()
            }
        }
    }
    /**
     * The factory needs the Application, so the view model is built through it and scoped to this
     * fragment.
     */
    override fun createViewModel(): ScannerViewModel {
        val application = requireActivity().application
        val viewModelFactory = ScannerViewModelFactory(application)
        return ViewModelProvider(this, viewModelFactory)[ScannerViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scanner, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the screen rotate again; a detected code locks the orientation, and a new view
        // resets it here.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        mViewModel.isDownloadSuccess?.observe(viewLifecycleOwner, isDownloadSuccessObserver)
        mViewModel.isShowUnableConnectDialog.observe(viewLifecycleOwner, isShowUnableConnectDialogObserver)
        val guide = binding.rlGuide
        val guideLayoutParams = guide?.layoutParams
        val orientation = DisplayUtils.getScreenOrientation(context)
        // In portrait the guide takes seven tenths of the window height, for example 2400 px gives
        // 2400 * 7 / 10 = 1680 px; in landscape, or when the height is 0, the layout value stays
        // as it is.
        if(screenHeight != 0 && orientation == Configuration.ORIENTATION_PORTRAIT && guideLayoutParams != null){
            guideLayoutParams.height = ( screenHeight * 7 / 10)
        }
        binding.imbScannerBack.setOnClickListener{
            FLog.d(TAG, "imgBack.onClickListener", "Entry")
            onBackPressed()
        }
        binding.tvScannerTitle.setOnClickListener {
            FLog.d(TAG, "txvTitle.onClickListener", "Entry")
            onBackPressed()
        }
        mViewModel.isLaunchMain.observe(viewLifecycleOwner) { launchMain ->
            if (launchMain) gotoDownloadRollPage()
        }
        mViewModel.cancelConnection.observe(viewLifecycleOwner, cancelConnectionObserver)
        // The timeout starts as soon as the view exists, before the permission check in onResume
        // opens the camera.
        startTimeoutJob()
    }
    /**
     * Reads cancelConnection with !!, so that LiveData must already hold a value when a success
     * arrives. If the user had cancelled, the finished download only calls forgetNetwork and
     * resets the cancel flag; otherwise the app moves to the downloaded roll page.
     */
    private val isDownloadSuccessObserver = Observer<Boolean> { isDownloadSuccess ->
        if(isDownloadSuccess) {
            FLog.d(TAG, "isDownloadSuccessObserver", "${mViewModel.cancelConnection.value!!}")
            if(mViewModel.cancelConnection.value!!) {
                mViewModel.forgetNetwork("")
                DialogHandler.dismissConnectingDialog()
                mViewModel.setCancelConnection(false)
            }else {
                FLog.d(TAG,"downloadBroadcastReceiver.downloadFinished", "Entry")
                DialogHandler.dismissConnectingDialog()
                FLog.d(TAG,"downloadBroadcastReceiver.downloadFinished", "sSID =  ${Repository.getLiveConfigurationObject().value?.ssid}")
                gotoDownloadRollPage()
            }
        } else
            FLog.d(TAG, "isDownloadSuccess.observe", "Error")
    }
    override fun onResume() {
        super.onResume()
        // Less than one second left means the stored scan time is effectively used up, so the
        // screen is left at once.
        if (mViewModel.timer < 1000L) {
            onBackPressed()
        }

        // Skipped while a system permission prompt is pending, since closing that prompt resumes
        // the fragment again.
        if (!isPermissionRequested) {
            checkCameraPermission()
        }
    }

    /**
     * Window height in pixels, taken from the current window bounds on Android 11 and later and
     * from the default display metrics before that.
     */
    private val screenHeight: Int
    get(){
        val displayMetrics = DisplayMetrics()
        var scrHeight : Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics =
                requireActivity().windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            scrHeight = bounds.height()
        } else {
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            scrHeight = displayMetrics.heightPixels
        }
        return scrHeight
    }


    /**
     * Stops the camera and both timers as stopUIRunningTasks does, and also closes all three
     * dialogs. It then restores sensor orientation after any lock set on detection.
     */
    override fun onDestroy() {
        super.onDestroy()
        FLog.d(TAG, "onDestroy()", "Entry")
        mViewModel.changeCameraToStop()
        scannerJob?.cancel()
        screenOnTimer?.cancel()
        DialogHandler.dismissConnectingDialog()
        DialogHandler.dismissUnableToConnectDialog()
        DialogHandler.dismissInvalidQrDialog()
        _binding = null
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    /**
     * Clears the flag configuration, then does the UI work inside runOnUiThread so it holds
     * wherever the call comes from. Scanning stops before the dialog is built; its retry clears
     * the configuration and its cancel leaves the screen.
     */
    override fun showUnableToConnectDialog(){
        mViewModel.setFlagConfiguration(null)
        requireActivity().runOnUiThread {
            FLog.d(TAG, "showUnableToConnectDialog", "Entry")
            stopUIRunningTasks()
            setUpUTCDialog()
        }
    }

    /**
     * Handler of result after get by QR code
     */
    fun handleResult(rawResult: Barcode?) {
        FLog.d(TAG, "handleResult", "Entry")
        // Stopping first cancels the timeout and stops the camera, so no timeout fires while the
        // result is handled or a connection runs. A null barcode stops scanning and does nothing
        // else.
        stopUIRunningTasks()
        rawResult?.let { barcode ->
            val displayValue = barcode.displayValue
            // Only text that isJSONValid accepts is parsed. Any other text shows the invalid-QR
            // dialog, and dismissing that dialog restarts scanning.
            if(mViewModel.isJSONValid(displayValue)) {
                try {
                    val result = JSONObject(displayValue)
                    // getConnectionInfo decides whether the JSON holds what a connection needs;
                    // without it the view model is told to show the unable-to-connect dialog,
                    // which reaches isShowUnableConnectDialogObserver.
                    val hasConnectionInfo: Boolean = mViewModel.getConnectionInfo(result)
                    if (hasConnectionInfo) {
                        FLog.d(TAG, "handleResult", "Result: $result")
                        FLog.d(TAG, "handleResult", "Has connection info")
                        mViewModel.setConfigurationObject(displayValue)
                        mViewModel.setFlagConfiguration(null)
                        // Below Android Q the connecting dialog shows the SSID. getString throws
                        // if json_key_ssid is missing, which lands in the catch and shows the
                        // invalid-QR dialog. Cancelling the connecting dialog sets
                        // cancelConnection, whose observer restarts scanning.
                        if (!Repository.isAndroidQOrSuperior) {
                            val ssid = result.getString("json_key_ssid")
                            DialogHandler.showConnectingDialog(requireContext(), ssid) { handleCancelingConnectingDialog() }
                        }
                    } else {
                        FLog.d(TAG, "handleResult", "Has NO connection info")
                        mViewModel.showUnableConnectDialog(true)
                    }
                }catch (e: JSONException){
                    FLog.e(TAG, "Error converting displayValue to JSONObject: ${e.message}")
                    showInvalidQRDialog()
                }
            }else{
                FLog.d(TAG, "handleResult", "COULD NOT GET A GOOD RESULT")
                showInvalidQRDialog()
            }

        }
    }

    /**
     * Opens the first back-facing camera and starts a repeating preview that feeds both the
     * SurfaceView and an ImageReader used for detection. With no back camera, nothing opens and
     * nothing is reported. The camera callbacks, the frame listener and the pre-P session
     * callbacks all use a main-looper handler, so JPEG decoding and detection run on the main
     * thread.
     */
    private fun startCameraPreview(surface: Surface) {
        try {
            val cameraBkgHandler = Handler(Looper.getMainLooper())
            val cameraManager = requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager

            val cameras = cameraManager.cameraIdList

            val backFacingCameraId = cameras.firstOrNull { cameraManager.getCameraCharacteristics(it).get(
                CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK }

            backFacingCameraId?.let {
                cameraManager.openCamera(it, object : CameraDevice.StateCallback() {
                    override fun onOpened(cameraDevice: CameraDevice) {
                        this@ScannerFragment.cameraDevice = cameraDevice
                        // Once a code has been found, detection waits until scanning is resumed
                        // (startUIRunningTasks).
                        if (!isBarcodeDetected) {
                            activity?.let { act ->
                                val detector = BarcodeDetector.Builder(act).setBarcodeFormats(Barcode.QR_CODE or Barcode.DATA_MATRIX).build()
                                // A 300 by 300 JPEG reader with room for one image: each frame
                                // must be closed before the next can be acquired, and the listener
                                // does this at its end.
                                val imageReader = ImageReader.newInstance(300, 300, ImageFormat.JPEG, 1)

                                imageReader.setOnImageAvailableListener({ reader ->
                                    val image = reader.acquireNextImage()
                                    // The JPEG bytes of the first plane are copied out by buffer
                                    // capacity and decoded to a bitmap for the vision Frame.
                                    val byteBuffer = image.planes[0].buffer
                                    val byteArray = ByteArray(byteBuffer.capacity())
                                    byteBuffer.get(byteArray)
                                    val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

                                    val frame = Frame.Builder().setBitmap(bitmap).build()
                                    val barcodes = detector.detect(frame)

                                    // Only the first code in the result is used. Locking the
                                    // orientation keeps the screen from rotating while the result
                                    // is handled, the flag blocks further capture sessions, and
                                    // the camera closes after handleResult returns.
                                    if (barcodes.size() > 0) {
                                        act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                                        isBarcodeDetected = true
                                        handleResult(barcodes.valueAt(0))
                                        cameraDevice.close()
                                    } else {
                                        FLog.d(TAG, "No barcode found")
                                    }

                                    image.close()
                                }, cameraBkgHandler)

                                // Once configured, one TEMPLATE_PREVIEW request targeting both
                                // surfaces repeats until the session or device closes; a failed
                                // configuration does nothing.
                                val stateCallback = object : CameraCaptureSession.StateCallback() {
                                    override fun onConfigured(session: CameraCaptureSession) {
                                        val builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                                            addTarget(surface)
                                            addTarget(imageReader.surface)
                                        }

                                        session.setRepeatingRequest(builder.build(), null, null)
                                    }

                                    override fun onConfigureFailed(session: CameraCaptureSession) {
                                    }
                                }

                                val outputList = listOf(surface, imageReader.surface)

                                // From Android P the session is described by a
                                // SessionConfiguration, whose callbacks run on a new single-thread
                                // executor instead of the main handler.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    val config = outputList.map { OutputConfiguration(it) }
                                        .let {
                                            SessionConfiguration(
                                                SessionConfiguration.SESSION_REGULAR,
                                                it, Executors.newSingleThreadExecutor(),
                                                stateCallback
                                            )
                                        }
                                    cameraDevice.createCaptureSession(config)
                                } else {
                                    cameraDevice.createCaptureSession(outputList, stateCallback, cameraBkgHandler)
                                }
                            }
                        }
                    }

                    // Closing on disconnect frees the device, but isCameraRunning stays true, so
                    // only a stopCamera call lets resumeCamera open the camera again.
                    override fun onDisconnected(camera: CameraDevice) {
                        camera.close()
                    }

                    override fun onError(camera: CameraDevice, error: Int) {
                    }

                    override fun onClosed(camera: CameraDevice) {
                        camera.close()
                    }
                }, cameraBkgHandler)
            }
        } catch (e: CameraAccessException) {
            FLog.e(TAG, e.message.toString())
        } catch (e: SecurityException) {
            FLog.e(TAG, e.message.toString())
        }
    }

    /**
     * Surface size changes open the camera and surface destruction closes it. The view model's
     * camera status, observed from here on, can do the same.
     */
    private fun setUpCamera() {
        binding.cameraPreview.holder.addCallback(object : SurfaceHolder.Callback{
            override fun surfaceCreated(holder: SurfaceHolder) {
                Log.d(TAG, "surfaceCreated: ")
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                Log.d(TAG, "surfaceDestroyed: ")
                stopCamera()
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                resumeCamera()
            }
        })
        FLog.d(TAG, "setUpCamera: keepCameraStatus")
        observeCameraStatus()
    }

    /**
     * RESUME opens the camera; every other status closes it.
     */
    private fun observeCameraStatus() {
        mViewModel.keepCameraStatus.observe(viewLifecycleOwner) {
            FLog.d(TAG, "observeCameraStatus keepCameraStatus:>>> ", it.name)
            when(it){
                ScannerViewModel.CameraStatus.RESUME -> resumeCamera()
                ScannerViewModel.CameraStatus.STOP -> stopCamera()
                else -> stopCamera()
            }
        }
    }


    private fun gotoDownloadRollPage() {
        FLog.d(TAG, "gotoDownloadRollPage", "Entry")
        DialogHandler.dismissConnectingDialog()
        findNavController()
            .navigate(R.id.action_scannerFragment_to_downloadedRollFragment)
    }

    /**
     * Retry clears the configuration through clearConfiguration; cancel leaves the screen.
     */
    private fun setUpUTCDialog() {
        FLog.d(TAG, "setUpUTCDialog", "Entry")
        DialogHandler.setUpUnableToConnectDialog(requireActivity(), { this.clearConfiguration() }, { onBackPressed() })
    }

    /**
     * Sets the cancel flag, which cancelConnectionObserver turns into a scan restart, and drops
     * the flag configuration.
     */
    private fun handleCancelingConnectingDialog() {
        FLog.d(TAG, "mDialogView.btnCancel.onClickListener", "Entry")
        mViewModel.setCancelConnection(true)
        mViewModel.setFlagConfiguration(null)
    }

    private fun showInvalidQRDialog(){
        FLog.d(TAG, "showInvalidQRDialog")
        stopUIRunningTasks()
        DialogHandler.setUpInvalidQrDialog(requireContext()) {
            startUIRunningTasks()
        }
    }

    /**
     * The CountDownTimer runs for the smaller of the remaining time and the full timeout; for
     * example, timer 45000 and timeOut 60000 give 45000 ms. The coroutine instead waits for
     * mViewModel.timer as read when it starts. When that wait ends, it shows a toast only if the
     * app is in the foreground, stops the camera, then waits 3.5 seconds before leaving.
     */
    private fun startTimeoutJob() {
        val timeout = if(mViewModel.timer < mViewModel.timeOut) mViewModel.timer else mViewModel.timeOut
        screenOnTimer = object : CountDownTimer(timeout, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mViewModel.timer = millisUntilFinished
            }

            override fun onFinish() {
            }
        }

        scannerJob = lifecycleScope.launch (Dispatchers.Main) {
            FLog.d(TAG, "startTimeoutJob", "${mViewModel.timer}")
            delay(mViewModel.timer)
            println(Thread.currentThread().name)
            FLog.d(TAG,"timeoutRunnable", "Entry")
            if (!isAppInBackground())
                Toast.makeText(context, getString(R.string.COM_LFD_SID_MFLIP_CAMAR_UNABLE_TO_QR_PLZ_AGAIN_LATER), Toast.LENGTH_LONG).show()
            DialogHandler.dismissConnectingDialog()
            mViewModel.changeCameraToStop()
            delay(3500)
            onBackPressed()
        }
        screenOnTimer?.start()
    }

    /**
     * Clears isBarcodeDetected, so the next camera open attaches the detector again. The RESUME
     * status reaches resumeCamera through observeCameraStatus, and the timeout restarts from the
     * stored remaining time.
     */
    private fun startUIRunningTasks() {
        isBarcodeDetected = false
        mViewModel.changeCameraToResume()
        startTimeoutJob()
    }

    /**
     * The flag is set right after the open starts, not in onOpened, so a second call made before
     * the camera opens does nothing.
     */
    private fun resumeCamera(){
        if(!isCameraRunning){
            val holder = binding.cameraPreview.holder
            startCameraPreview(holder.surface)
            isCameraRunning = true
        }
    }

    /**
     * Dismisses the connecting dialog, stops the camera through keepCameraStatus and cancels both
     * timers; mViewModel.timer keeps the last tick's value for a later restart.
     */
    private fun stopUIRunningTasks() {
        FLog.d(TAG, "stopUIRunningTasks")
        DialogHandler.dismissConnectingDialog()
        mViewModel.changeCameraToStop()
        scannerJob?.cancel()
        screenOnTimer?.cancel()
    }

    /**
     * The app counts as in the foreground only when a process with IMPORTANCE_FOREGROUND has the
     * activity's package name; with no activity attached, the result is background.
     */
    private fun isAppInBackground(): Boolean {
        var inBackground = true
        val currentActivity = activity
        if (currentActivity != null) {
            val myActivityManager = currentActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningProcesses = myActivityManager.runningAppProcesses
            for (processInfo in runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (processInfo.processName == currentActivity.packageName) {
                        inBackground = false
                    }
                }
            }
        }
        return inBackground
    }

    /**
     * Clears the running flag and closes the camera. The next resumeCamera call will open the
     * camera again.
     */
    private fun stopCamera(){
        if(isCameraRunning){
            isCameraRunning = false
            cameraDevice?.close()
        }
    }

}
