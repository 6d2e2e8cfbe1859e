/*
 * Runs the home screen: it inflates a data-bound layout, wires the connect, download, settings and
 * library buttons to navigation or dialogs, and restyles the status badge, Lottie animation and
 * description text whenever the view model's connection LiveData changes. Dialog visibility is
 * driven by view model flags that the dialogs reset through setter references passed to them. On
 * every resume it checks runtime permissions, using per-permission counters that persist across
 * resumes to pop the back stack when a permission it asked for is still denied on the next pass.
 * It then pushes the current WebRTC status from DataStore into the view model on the UI thread.
 */
package com.samsung.android.flipmobile.home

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
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.airbnb.lottie.LottieDrawable
import com.samsung.android.flipmobile.MainActivity
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.common.view.DialogHandler
import com.samsung.android.flipmobile.databinding.FragmentHomeBinding
import com.samsung.android.flipmobile.downloadfile.base.BaseFragment
import com.samsung.android.flipmobile.home.floatingbutton.floatingview.common.FloatingButtonUtil
import com.samsung.android.flipmobile.home.floatingbutton.floatingview.common.FloatingViewManager
import com.samsung.android.flipmobile.utils.DeviceInfoUtil
import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.datastore.DataStore

/**
 * The permission counters below are instance fields, so their values carry from one onResume pass
 * to the next for as long as this fragment instance lives.
 */
@BuildCompat.PrereleaseSdkCheck
class HomeFragment : BaseFragment<HomeViewModel>() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; the binding getter below
     * throws a NullPointerException if used outside that window.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    /**
     * Each counter is 0 or 1. A value of 1 means this permission was the first one requested in an
     * earlier resume pass, so finding it still denied on the next pass pops the back stack instead
     * of asking again.
     */
    private var readPermit = 0
    private var audioPermit = 0
    private var videoPermit = 0
    private var writePermit = 0
    /**
     * Checked in onActivityResult; a result carrying this code shows the floating view.
     */
    private val customOverlayPermissionRequestCode = 101

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        FLog.d(TAG, "onCreateView", "Entry")
        // Inflate the layout for this fragment
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        return binding.root
    }

    override fun createViewModel(): HomeViewModel {
        val application = requireActivity().application
        val viewModelFactory = HomeViewModelFactory(application)
        // Scoped to this fragment's ViewModelStore, so the same HomeViewModel instance is returned
        // for this fragment across view re-creations.
        return ViewModelProvider(this, viewModelFactory)[HomeViewModel::class.java]
    }

    /**
     * Overrides of BaseFragment hooks; here both only log.
     */
    override fun doNextAfterWifiEnable() {
        FLog.d(TAG, "doNextAfterWifiEnable")
    }

    override fun handleCloseDialog() {
        FLog.d(TAG, "handleCloseDialog")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the host to be MainActivity and throws ClassCastException otherwise.
        val mainActivity = requireActivity() as MainActivity
        mainActivity.popBackByFragment(findNavController().currentBackStackEntry?.destination)
        // Stored so that onActivityResult can later place the floating view inside the cutout-safe
        // area.
        mViewModel.rect = FloatingViewManager.findCutoutSafeArea(requireActivity())

        FLog.d(TAG, "onViewCreated", "Entry")

        binding.btnConnect.setOnClickListener {
            if (Util.isNetworkConnected(requireContext())) {
                FLog.d(TAG, "btnConnect", "Entry: ${mViewModel.isConnected.value}")
                // The !! throws if isConnected has no value yet. When connected, a tap only raises
                // the confirm dialog; the actual disconnect happens through mViewModel::leave,
                // which is passed to that dialog.
                if (mViewModel.isConnected.value!!) {
                    mViewModel.setShowConfirmDisconnectDialog(true)
                } else {
                    findNavController().navigate(R.id.action_homeFragment_to_screenShareFragment)
                }

            } else {
                enableShowNoWifiDialog()
            }
        }

        binding.btnDownloadRoll.setOnClickListener {
            // Uses the Wi-Fi-enabled check, while the connect button uses the broader
            // network-connected check.
            if (Util.isWifiEnable(requireContext())) {
                FLog.d(TAG, "btnDownloadRoll.OnClickListener", "isWifiEnable")
                // While connected, the download flow is replaced by the first-disconnect dialog.
                if (mViewModel.isConnected.value!!) {
                    mViewModel.setShowFirstDisconnectDialog(true)
                } else {
                    findNavController().navigate(R.id.action_homeFragment_to_downloadFileFragment)
                }
            } else {
                FLog.d(TAG, "btnDownloadRoll.OnClickListener", "isNotWifiEnable")
                enableShowNoWifiDialog()
            }
        }

        binding.imgSetting.setOnClickListener {
            FLog.d(TAG, "btnSetting.OnClickListener")
            // The settings screen receives the current connection state under the key
            // "isDeviceConnected"; the !! throws if the LiveData is unset.
            val bundle =
                bundleOf("isDeviceConnected" to mViewModel.isConnected.value!!)
            findNavController().navigate(R.id.action_homeFragment_to_settingFragment, bundle)
        }

        binding.btnBrowseRoll.setOnClickListener {
            FLog.d(TAG, "btnBrowseRoll.OnClickListener")
            findNavController().navigate(R.id.action_homeFragment_to_fileLibraryFragment)
        }

        when {
            // Both branches pass userName and then flipName as the format arguments; they differ
            // only in which string resources they use for the description and title.
            DataStore.device.equals("SIGNAGE") -> {
                binding.tvScreenShareDescription.text = String.format(
                    getString(R.string.REP_DEVICE_SIGNAGE_SID_MOBILE_CCMAR_SHARE_MOBILE_SCREEN_FRIENDS_COLLEAGUES),
                    DataStore.userName,
                    DataStore.flipName
                )
                binding.tvTile.text = getString(R.string.REP_DEVICE_SIGNAGE_LOGO)
            }

            else -> {
                binding.tvScreenShareDescription.text = String.format(
                    getString(R.string.REP_DEVICE_FLIP_SID_MOBILE_CCMAR_SHARE_MOBILE_SCREEN_FRIENDS_COLLEAGUES),
                    DataStore.userName,
                    DataStore.flipName
                )
                binding.tvTile.text = getString(R.string.REP_DEVICE_FLIP_LOGO)
            }
        }

        // setUpLayout reads both isConnected and isConnecting, so it runs on a change to either.
        // Losing the connection also clears the first-disconnect flag, which closes that dialog
        // through the observer below.
        mViewModel.isConnected.observe(viewLifecycleOwner) { connected ->
            setUpLayout()
            if (!connected) {
                mViewModel.setShowFirstDisconnectDialog(false)
            }
        }

        mViewModel.isConnecting.observe(viewLifecycleOwner) {
            setUpLayout()
        }

        // The dialog receives the setter so that it can clear the flag itself; a false value
        // dismisses any dialog that is showing.
        mViewModel.isShowFirstDisconnectDialog.observe(viewLifecycleOwner) { isShow ->
            FLog.d(TAG, "isShowFirstDisconnectDialog.observe", isShow.toString())
            if (isShow) {
                DialogHandler.setUpFirstDisconnectDialog(
                    requireContext(),
                    mViewModel::setShowFirstDisconnectDialog,

                    )
            } else {
                DialogHandler.dismissFirstDisconnectDialog()
            }
        }

        // There is no dismiss branch here; the dialog is given leave to disconnect and the setter
        // to reset its flag.
        mViewModel.isShowConfirmDisconnectDialog.observe(viewLifecycleOwner) { isShow ->
            FLog.d(TAG, "isShowConfirmDisconnectDialog.observe", isShow.toString())
            if (isShow) {
                DialogHandler.setUpConfirmDisconnectDialog(
                    requireContext(), mViewModel::leave, mViewModel::setShowConfirmDisconnectDialog
                )
            }

        }

        when {
            // isShowLog is read once, when the view is created, so the FPS observer is attached
            // only if logging was on at that moment.
            DataStore.isShowLog -> {
                binding.llInfoDevice.visibility = View.VISIBLE
                mViewModel.fpsLiveData.observe(viewLifecycleOwner) {
                    binding.tvFps.text = "FPS: $it"
                }
            }

            else -> {
                binding.llInfoDevice.visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The floating view is shown for any result with this request code, whatever resultCode
        // is.
        if (requestCode == customOverlayPermissionRequestCode) FloatingButtonUtil.showFloatingView(
            requireActivity(), mViewModel.rect
        )
    }

    override fun onDestroyView() {
        // Dialogs are dismissed before the view is torn down and the binding is cleared.
        DialogHandler.dismissAllDialogInHomePage()
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The resolution text is refreshed on every resume.
        binding.tvResolution.text = DeviceInfoUtil.getResolutionInfo(requireContext())
        FLog.d(TAG, "onResume", "Entry")
        val message = getString(R.string.COM_SID_ACCESSIBILITY_CAJUL_PERMISSION_NOT_GRANTED)
        // A request made while an earlier one of this pass is open is cancelled, so only the first
        // request of a pass marks its permission as asked.
        var asked = false
        // Each permission is checked and requested on its own, and all of them use request code 1.
        if (ContextCompat.checkSelfPermission(
                requireActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_DENIED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                1
            )
            // Location and notifications have no counter; they only mark the pass as having made a
            // request.
            asked = true
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(), android.Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_DENIED
            ) {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                    1
                )
                asked = true
            }

            if (ContextCompat.checkSelfPermission(
                    requireActivity(), android.Manifest.permission.READ_MEDIA_IMAGES
                ) == PackageManager.PERMISSION_DENIED
            ) {
                // Example: on a first pass location and notifications are granted and images are
                // denied, so the request is made and readPermit becomes 1. If the user denies it,
                // the next onResume finds images still denied with readPermit 1, so it shows the
                // toast, resets readPermit to 0 and pops the back stack.
                if (readPermit == 1) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    FLog.d(TAG, "permitREAD_MEDIA_IMAGES", readPermit.toString())
                    readPermit = 0
                    requireActivity().supportFragmentManager.popBackStack()
                } else {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES),
                        1
                    )
                    // Example: if location was also requested in this pass, asked is already true,
                    // so readPermit stays 0 and the next pass asks for images again instead of
                    // popping.
                    if (!asked) readPermit = 1
                    asked = true
                }
            }

            if (ContextCompat.checkSelfPermission(
                    requireActivity(), android.Manifest.permission.READ_MEDIA_AUDIO
                ) == PackageManager.PERMISSION_DENIED
            ) {
                if (audioPermit == 1) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    FLog.d(TAG, "permitREAD_MEDIA_AUDIO", audioPermit.toString())
                    audioPermit = 0
                    requireActivity().supportFragmentManager.popBackStack()
                } else {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(android.Manifest.permission.READ_MEDIA_AUDIO),
                        1
                    )
                    if (!asked) audioPermit = 1
                    asked = true
                }
            }

            if (ContextCompat.checkSelfPermission(
                    requireActivity(), android.Manifest.permission.READ_MEDIA_VIDEO
                ) == PackageManager.PERMISSION_DENIED
            ) {
                if (videoPermit == 1) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    FLog.d(TAG, "permitREAD_MEDIA_VIDEO", videoPermit.toString())
                    videoPermit = 0
                    requireActivity().supportFragmentManager.popBackStack()
                } else {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(android.Manifest.permission.READ_MEDIA_VIDEO),
                        1
                    )
                    if (!asked) videoPermit = 1
                    asked = true
                }
            }

            // On API 34 and above, both foreground-service permissions are requested with no
            // counter and without touching asked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (ContextCompat.checkSelfPermission(
                        requireActivity(), android.Manifest.permission.FOREGROUND_SERVICE
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(android.Manifest.permission.FOREGROUND_SERVICE),
                        1
                    )
                }

                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        android.Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(android.Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION),
                        1
                    )
                }
            }
        } else {
            // Below API 33, the legacy storage permissions follow the same counter scheme as the
            // media permissions above.
            if (ContextCompat.checkSelfPermission(
                    requireActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_DENIED
            ) {
                if (readPermit == 1) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    FLog.d(TAG, "permit1", readPermit.toString())
                    readPermit = 0
                    requireActivity().supportFragmentManager.popBackStack()
                } else {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                        1
                    )
                    if (!asked) readPermit = 1
                    asked = true
                }
            }


            if (ContextCompat.checkSelfPermission(
                    requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_DENIED
            ) {
                if (writePermit == 1) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    FLog.d(TAG, "permit2", readPermit.toString())
                    writePermit = 0
                    requireActivity().supportFragmentManager.popBackStack()
                } else {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1
                    )
                    if (!asked) writePermit = 1
                }
            }
        }
        // Runs after the permission checks on every resume, whatever the permission outcome.
        updateUI()
    }

    /**
     * Picks one of three visual states. Sharing needs both connecting and connected, so it must be
     * tested before the connected-only branch, which would otherwise match first. Connecting
     * without being connected falls through to the idle state, and every !! throws if its LiveData
     * is unset.
     */
    private fun setUpLayout() {
        when {
            mViewModel.isConnecting.value!! && mViewModel.isConnected.value!! -> {
                binding.btnStatus.apply {
                    text = getString(R.string.EBD_SHARE_SHARING)
                    visibility = View.VISIBLE
                    setBackgroundResource(R.drawable.style_status_sharing_button)
                }
                // Pausing before swapping the asset stops the previous animation; the new one then
                // loops forever at normal speed.
                binding.lottieAnimationView.apply {
                    pauseAnimation()
                    setAnimation("img_guide_active_new.json")
                    repeatCount = LottieDrawable.INFINITE
                    speed = 1f
                    playAnimation()
                }
                binding.tvScreenShareDescription.text = String.format(
                    getString(R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_IS_CONNECTED_TO),
                    DataStore.userName,
                    DataStore.flipName
                )
                binding.btnConnect.text = getString(R.string.COM_TV_SID_DISCONNECT_KR_BLANK)
            }

            mViewModel.isConnected.value!! -> {
                binding.lottieAnimationView.apply {
                    pauseAnimation()
                    setAnimation("img_guide_ready_new.json")
                    repeatCount = LottieDrawable.INFINITE
                    speed = 1f
                    playAnimation()
                }
                binding.btnStatus.apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.COM_SID_CONNECTED)
                    setBackgroundResource(R.drawable.style_status_connected_button)
                }
                binding.tvScreenShareDescription.text = String.format(
                    getString(R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_IS_CONNECTED_TO),
                    DataStore.userName,
                    DataStore.flipName
                )
                binding.btnConnect.text = getString(R.string.COM_TV_SID_DISCONNECT_KR_BLANK)
            }

            else -> {
                // In the idle state, the description uses the raw string resource without format
                // arguments, unlike onViewCreated, which fills in userName and flipName.
                binding.lottieAnimationView.apply {
                    pauseAnimation()
                    setImageResource(R.drawable.img_guide_nor_2)
                }
                binding.btnStatus.visibility = View.GONE
                binding.btnConnect.text = getString(R.string.COM_BORDERLESS_DEVICE_CONNECT)
                when {
                    DataStore.device.equals("SIGNAGE") -> {
                        binding.tvScreenShareDescription.text =
                            getString(R.string.REP_DEVICE_SIGNAGE_SID_MOBILE_CCMAR_SHARE_MOBILE_SCREEN_FRIENDS_COLLEAGUES)
                    }

                    else -> {
                        binding.tvScreenShareDescription.text =
                            getString(R.string.REP_DEVICE_FLIP_SID_MOBILE_CCMAR_SHARE_MOBILE_SCREEN_FRIENDS_COLLEAGUES)
                    }
                }
            }
        }
    }

    private fun updateUI() {
        FLog.d(TAG, "updateUI", "DataStore.webRTCStatus: ${DataStore.webRTCStatus}")
        // Reads the global DataStore.webRTCStatus and hands it to the view model on the main
        // thread.
        requireActivity().runOnUiThread {
            mViewModel.updateUIByStatus(DataStore.webRTCStatus)
        }
    }

    /**
     * Public entry point that may be called from any thread; requireActivity throws
     * IllegalStateException if the fragment is not attached.
     */
    fun updateUIByStatus(status: String) {
        requireActivity().runOnUiThread {
            mViewModel.updateUIByStatus(status)
        }
    }

    companion object {
        /**
         * Log tag; it is the class's simple name.
         */
        val TAG: String = HomeFragment::class.java.simpleName
    }
}
