/*
 * Shows the screen-sharing home screen: a connect button, a status badge, an animated guide image
 * and a description, all redrawn from the HomeViewModel's isConnected and isConnecting LiveData.
 * Clicks open the screen-share or settings destinations, or raise a confirm-disconnect flag that
 * an observer turns into a dialog, so dialogs follow view-model state rather than being shown
 * directly. Each onResume runs a chain of runtime permission checks. It leaves the screen when a
 * media or storage permission is still denied after one request, then pushes
 * DataStore.webRTCStatus into the view model. The cutout-safe rectangle found in onViewCreated is
 * kept on the view model and reused when the overlay request result arrives.
 */
package com.samsung.android.flipmobile.signage

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BuildCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.samsung.android.flipmobile.MainActivity
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.common.view.DialogHandler
import com.samsung.android.flipmobile.databinding.FragmentSignageBinding
import com.samsung.android.flipmobile.downloadfile.base.BaseFragment
import com.samsung.android.flipmobile.home.HomeFragment
import com.samsung.android.flipmobile.home.HomeViewModel
import com.samsung.android.flipmobile.home.HomeViewModelFactory
import com.samsung.android.flipmobile.home.floatingbutton.floatingview.common.FloatingButtonUtil
import com.samsung.android.flipmobile.home.floatingbutton.floatingview.common.FloatingViewManager
import com.samsung.android.flipmobile.utils.DeviceInfoUtil
import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.log.FLog.Companion.d
import com.samsung.android.screensharing.datastore.DataStore

/**
 * Marks the class as opting in to BuildCompat's prerelease SDK checks; the fragment extends
 * BaseFragment typed to HomeViewModel, which it reaches through mViewModel.
 */
@BuildCompat.PrereleaseSdkCheck
class SignageFragment : BaseFragment<HomeViewModel>() {
    companion object {
        val TAG: String = SignageFragment::class.java.simpleName
    }
    /**
     * Backing reference for binding, assigned in onCreateView and set back to null in
     * onDestroyView so the fragment holds no view tree between views.
     */
    private var _binding: FragmentSignageBinding? = null
    /**
     * One-shot flag, 0 or 1, for the images permission on API 33 and above or external-storage
     * read below it; one field serves both because only one branch runs on a given device. A value
     * of 1 means one request was made and the next denied pass leaves the screen.
     */
    private var readPermit = 0
    /**
     * Same 0/1 one-shot flag for READ_MEDIA_AUDIO, used only on API 33 and above.
     */
    private var audioPermit = 0
    /**
     * Same 0/1 one-shot flag for READ_MEDIA_VIDEO, used only on API 33 and above.
     */
    private var videoPermit = 0
    /**
     * Same 0/1 one-shot flag for WRITE_EXTERNAL_STORAGE, used only below API 33.
     */
    private var writePermit = 0

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!
    /**
     * Request code that onActivityResult answers by showing the floating view; it differs from the
     * 1 passed with every permission request in onResume.
     */
    private val customOverlayPermissionRequestCode = 101

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        d(TAG, "onCreateView", "Entry")
        // Inflates through data binding without attaching to the container, since the fragment
        // manager attaches the returned root itself.
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_signage,
            container,
            false
        )
        return binding.root
    }

    override fun createViewModel(): HomeViewModel {
        val app = requireActivity().application
        val viewModelFactory = HomeViewModelFactory(app)
        // The provider is owned by this fragment, so this HomeViewModel is scoped to the fragment
        // and survives configuration changes, and it is a separate instance from one scoped to the
        // activity.
        return ViewModelProvider(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    /**
     * Overrides the BaseFragment hook with logging only; nothing follows Wi-Fi being enabled on
     * this screen.
     */
    override fun doNextAfterWifiEnable() {
        d(TAG, "doNextAfterWifiEnable")
    }

    override fun handleCloseDialog() {
        d(TAG, "handleCloseDialog")
    }

    /**
     * Do Observable actions here
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MainActivity).popBackByFragment(
            findNavController().currentBackStackEntry?.destination
        )
        // Stored on the view model so onActivityResult can later place the floating view in the
        // same safe area. The cast just above assumes the host is MainActivity; any other host
        // throws ClassCastException.
        mViewModel.rect = FloatingViewManager.findCutoutSafeArea(requireActivity())

        d(TAG, "onViewCreated", "Entry")

        // Checks the network first. Offline shows the no-Wi-Fi dialog; online either asks to
        // confirm disconnecting when already connected or navigates to screen sharing.
        // isConnected.value must be non-null by the time of the click, or the !! throws.
        binding.btnConnect.setOnClickListener {
            d(TAG, "btnConnect.OnClickListener", "Entry: ${mViewModel.isConnected.value}")
            if (Util.isNetworkConnected(requireContext())) {
                d(TAG, "btnConnect.OnClickListener", "isNetworkConnected")
                if (mViewModel.isConnected.value!!) {
                    // Only sets a flag; the isShowConfirmDisconnectDialog observer below is what
                    // shows the dialog.
                    mViewModel.setShowConfirmDisconnectDialog(true)
                } else {
                    findNavController().navigate(R.id.action_signageFragment_to_screenShareFragment)
                }
            } else {
                d(TAG, "btnConnect.OnClickListener", "isNotNetworkConnected")
                enableShowNoWifiDialog()
            }
        }

        binding.btnSetting.setOnClickListener {
            d(TAG, "btnSetting.OnClickListener", "Entry")
            findNavController().navigate(R.id.action_signageFragment_to_settingFragment)
        }

        // All observers use viewLifecycleOwner, so they are removed with the view and stop before
        // onDestroyView clears the binding.
        mViewModel.apply {
            // Any change redraws the layout. A drop to false also clears the first-disconnect
            // flag, which the next observer turns into a dismiss of that dialog.
            isConnected.observe(viewLifecycleOwner) {
                setUpLayout()
                if (!it) {
                    mViewModel.setShowFirstDisconnectDialog(false)
                }
            }

            isConnecting.observe(viewLifecycleOwner) {
                setUpLayout()
            }
            // True builds the dialog with the flag setter as its callback; false dismisses it.
            isShowFirstDisconnectDialog.observe(viewLifecycleOwner) {
                d(TAG, "isShowFirstDisconnectDialog.observe", "$it")
                if (it) {
                    DialogHandler.setUpFirstDisconnectDialog(
                        requireContext(),
                        mViewModel::setShowFirstDisconnectDialog
                    )
                } else {
                    DialogHandler.dismissFirstDisconnectDialog()
                }
            }
            // Only true is acted on here: leave is passed as the confirm action and the flag
            // setter as the dismiss callback, and a false value closes nothing.
            isShowConfirmDisconnectDialog.observe(viewLifecycleOwner) {
                d(TAG, "isShowConfirmDisconnectDialog.observe", "$it")
                if (it) {
                    DialogHandler.setUpConfirmDisconnectDialog(
                        requireContext(),
                        callback = mViewModel::leave,
                        dismissCallback = mViewModel::setShowConfirmDisconnectDialog
                    )
                }
            }
        }

        // The flag is read once per view creation, so a later change takes effect only after the
        // view is rebuilt; when it is off, fpsLiveData is not observed at all.
        if (DataStore.isShowLog) {
            binding.viewInfoDevice.visibility = View.VISIBLE
            mViewModel.fpsLiveData.observe(viewLifecycleOwner) {
                binding.textFps.text = "FPS: $it"
            }
        } else {
            binding.viewInfoDevice.visibility = View.GONE
        }
    }

    /**
     * Picks one of three looks from two flags. Example: isConnecting=true with isConnected=true
     * gives the sharing look and returns; isConnecting=false with isConnected=true falls through
     * to the connected look; isConnected=false gives the idle look whatever isConnecting is. Both
     * values must be non-null whenever either observer fires.
     */
    private fun setUpLayout() {
        if (mViewModel.isConnecting.value!!) {
            if (mViewModel.isConnected.value!!) {
                // Is Sharing mode
                binding.btnStatus.apply {
                    text = getString(R.string.EBD_SHARE_SHARING)
                    visibility = View.VISIBLE
                    setBackgroundResource(R.drawable.style_status_sharing_button)
                }
                binding.thumbS.apply {
                    // The running animation is paused before its asset is replaced, then the new
                    // one loops without end at speed 1.
                    pauseAnimation()
                    setAnimation("img_guide_ready_signage.json")
                    repeatCount = ValueAnimator.INFINITE
                    speed = 1f
                    playAnimation()
                }
                // Fills the format string with DataStore.userName first, then DataStore.flipName.
                binding.txtScreenShareDescription.text = String.format(
                    getString(R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_IS_SCREEN_SHARING_WITH),
                    DataStore.userName,
                    DataStore.flipName
                )
                binding.btnConnect.text = getString(R.string.COM_TV_SID_DISCONNECT_KR_BLANK)
                // Returning here keeps the connected branch below from overwriting the sharing
                // text and badge.
                return
            }
        }    // Is Not Sharing mode

        if (mViewModel.isConnected.value!!) {
            binding.thumbS.apply {
                pauseAnimation()
                setAnimation("img_guide_ready_signage.json")
                repeatCount = ValueAnimator.INFINITE
                speed = 1f
                playAnimation()
            }
            binding.btnStatus.apply {
                visibility = View.VISIBLE
                text = getString(R.string.COM_SID_CONNECTED)
                setBackgroundResource(R.drawable.style_status_connected_button)
            }
            binding.txtScreenShareDescription.text = String.format(
                getString(R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_IS_CONNECTED_TO),
                DataStore.userName,
                DataStore.flipName
            )
            binding.btnConnect.text = getString(R.string.COM_TV_SID_DISCONNECT_KR_BLANK)
        } else {
            binding.thumbS.apply {
                pauseAnimation()
                // Swaps the looping animation for a still drawable after pausing it.
                setImageResource(R.drawable.img_guide_nor_signage)
            }
            binding.btnStatus.visibility = View.GONE
            binding.btnConnect.text = getString(R.string.COM_BORDERLESS_DEVICE_CONNECT)
            binding.txtScreenShareDescription.text =
                getString(R.string.REP_DEVICE_SIGNAGE_SID_MOBILE_CCMAR_SHARE_MOBILE_SCREEN_FRIENDS_COLLEAGUES)
        }
    }

    /**
     * Shows the floating view when the overlay permission request returns.
     * @param requestCode
     * @param resultCode
     * @param data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Places the floating view in the cutout-safe rect stored during onViewCreated.
        if (requestCode == customOverlayPermissionRequestCode) {
            FloatingButtonUtil.showFloatingView(
                requireActivity(),
                mViewModel.rect
            )
        }
    }

    override fun onResume() {
        super.onResume()
        d(TAG, "onResume")
        // Refreshed on every resume, before the permission checks, so the text is set even when a
        // check below leaves the screen.
        binding.textResolution.text = DeviceInfoUtil.getResolutionInfo(requireContext())
        // Used only by the toasts in the below-API-33 branch.
        val message = getString(R.string.COM_SID_ACCESSIBILITY_CAJUL_PERMISSION_NOT_GRANTED)

        val permissionFineLocation = ContextCompat.checkSelfPermission(
            requireActivity(),
            android.Manifest.permission.ACCESS_FINE_LOCATION
        )
        // A request made while an earlier one of this pass is open is cancelled, so only the first
        // request of a pass marks its permission as asked.
        var asked = false
        // Location has no one-shot flag: while it stays denied, every resume asks again and the
        // screen never leaves because of it.
        if (permissionFineLocation == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), 1
            )
            asked = true
        }

        val sdkVersion: Int = Build.VERSION.SDK_INT
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            val permissionNotification = ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.POST_NOTIFICATIONS
            )
            if (permissionNotification == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                    1
                )
                asked = true
            }
            val permissionReadMediaImages = ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.READ_MEDIA_IMAGES
            )
            if (permissionReadMediaImages == PackageManager.PERMISSION_DENIED) {
                // Each of the images, audio and video checks has its own flag. A request shows the
                // system dialog, and onResume runs again when it closes. If the permission is
                // still denied on that second pass, the fragment leaves.
                if (readPermit == 1) {
                    d(TAG, "READ_MEDIA_IMAGES", "permit1: $readPermit")
                    readPermit = 0
                    // Pops the activity's fragment manager back stack, not a NavController. The
                    // pop is enqueued, so the remaining checks and updateUI in this onResume still
                    // run.
                    requireActivity().supportFragmentManager.popBackStack()
                } else {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES), 1
                    )
                    // When location or notifications was asked earlier in this pass, asked is
                    // already true and readPermit stays 0, so the next pass asks again instead of
                    // leaving. Example: pass one with location and images denied asks both and
                    // leaves readPermit=0. Pass two with only images denied asks again and sets
                    // readPermit=1. Pass three, still denied, pops the back stack.
                    if (!asked) readPermit = 1
                    asked = true
                }
            }
            val permissionReadMediaAudio = ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.READ_MEDIA_AUDIO
            )
            if (permissionReadMediaAudio == PackageManager.PERMISSION_DENIED) {
                // Works like the images check. If images was requested earlier in the same pass,
                // audioPermit stays 0, so audio is asked again on the next pass before its flag
                // can be set.
                if (audioPermit == 1) {
                    d(TAG, "READ_MEDIA_AUDIO", "permit1: $audioPermit")
                    audioPermit = 0
                    requireActivity().supportFragmentManager.popBackStack()
                } else {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(android.Manifest.permission.READ_MEDIA_AUDIO), 1
                    )
                    if (!asked) audioPermit = 1
                    asked = true
                }
            }
            val permissionReadMediaVideo = ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.READ_MEDIA_VIDEO
            )
            if (permissionReadMediaVideo == PackageManager.PERMISSION_DENIED) {
                // Same rule as audio, with video's own flag.
                if (videoPermit == 1) {
                    d(HomeFragment.TAG, "READ_MEDIA_VIDEO", "permit1: $videoPermit")
                    videoPermit = 0
                    requireActivity().supportFragmentManager.popBackStack()
                } else {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(android.Manifest.permission.READ_MEDIA_VIDEO), 1
                    )
                    if (!asked) videoPermit = 1
                    asked = true
                }
            }
            // These requests set no flag and do not touch asked, so a denial here never makes the
            // screen leave and does not affect the flags above.
            if (sdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {  // API 34
                val permissionForegroundService = ContextCompat.checkSelfPermission(
                    requireActivity(),
                    "android.permission.FOREGROUND_SERVICE"
                )
                if (permissionForegroundService == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf("android.permission.FOREGROUND_SERVICE"), 1
                    )
                }
                val permissionForegroundServiceMediaProjection = ContextCompat.checkSelfPermission(
                    requireActivity(),
                    "android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION"
                )
                if (permissionForegroundServiceMediaProjection == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf("android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION"),
                        1
                    )
                }
            }
        } else {    // below API 33
            val existPermissionRead = ContextCompat.checkSelfPermission(
                requireActivity(),
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            )
            if (existPermissionRead == PackageManager.PERMISSION_DENIED) {
                // Unlike the API 33 path, a second denial here also shows the not-granted toast
                // before leaving.
                if (readPermit == 1) {
                    Toast.makeText(
                        context,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                    d(TAG, "READ_EXTERNAL_STORAGE", "permit1: $readPermit")
                    readPermit = 0
                    requireActivity().supportFragmentManager.popBackStack()
                } else {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE), 1
                    )
                    if (!asked) readPermit = 1
                    asked = true
                }
            }

            val existPermissionWrite = ContextCompat.checkSelfPermission(
                requireActivity(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (existPermissionWrite == PackageManager.PERMISSION_DENIED) {
                // Same one-shot rule as the read check.
                if (writePermit == 1) {
                    Toast.makeText(
                        context,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                    d(TAG, "WRITE_EXTERNAL_STORAGE", "permit2: $writePermit")
                    writePermit = 0
                    requireActivity().supportFragmentManager.popBackStack()
                } else {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1
                    )
                    // asked is not updated after this request; no later check in this pass reads
                    // it.
                    if (!asked) writePermit = 1
                }
            }
        }
        // Runs on every resume, including one that has just enqueued a back-stack pop.
        updateUI()
    }

    /**
     * Takes the status from DataStore. runOnUiThread runs the block at once when already on the
     * main thread, as from onResume, and posts it otherwise.
     */
    private fun updateUI() {
        d(
            TAG,
            "updateUI",
            "DataStore.webRTCStatus: ${DataStore.webRTCStatus}"
        )
        requireActivity().runOnUiThread {
            mViewModel.updateUIByStatus(DataStore.webRTCStatus)
        }
    }

    /**
     * Passes the given status to the view model on the UI thread.
     * @param status current sharing status
     */
    fun updateUIByStatus(status: String) {
        d(
            TAG,
            "updateUIByStatus",
            "status: $status"
        )
        requireActivity().runOnUiThread {
            mViewModel.updateUIByStatus(
                status
            )
        }
    }


    /**
     * Dialogs are dismissed first, while the context is still available. The binding is cleared
     * last, so any later use of binding throws through its !! getter instead of reaching the old
     * view tree.
     */
    override fun onDestroyView() {
        d(TAG, "onDestroyView")
        DialogHandler.dismissAllDialogInHomePage()
        super.onDestroyView()
        _binding = null
    }
}
