/*
 * Lets the user edit their display name. The save button asks EditNameViewModel to validate and
 * store the name, and the view model reports back through its saveResult LiveData. The observer
 * shows each result as a toast and leaves the screen only when the result equals the success
 * string, so a failed save keeps the user here. The prompt text depends on the stored device type.
 * The save button is enabled only while the field has text.
 */
package com.samsung.android.flipmobile.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.databinding.FragmentEditNameBinding
import com.samsung.android.flipmobile.downloadfile.base.BaseFragment
import com.samsung.android.flipmobile.utils.extension.focusAndShowKeyBoard
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.datastore.DataStore

class EditNameFragment : BaseFragment<EditNameViewModel>() {
    companion object {
        val TAG: String = EditNameFragment::class.java.simpleName
    }
    private var _binding: FragmentEditNameBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FLog.d(TAG, "onCreateView", "Entry")

        _binding = DataBindingUtil.inflate<FragmentEditNameBinding>(
            inflater, R.layout.fragment_edit_name, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the view model to the layout binding before any listener can fire.
        binding.myEditNameViewModel = mViewModel
        binding.imgBack.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.tvTitle.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.btnSaveName.setOnClickListener {
            mViewModel.validationUsername()
        }
        // The device type read from DataStore picks the prompt: SIGNAGE gets its own text, and any
        // other value gets the default text.
        if (DataStore.device.equals("SIGNAGE")) {
            binding.tvEditName.text = getString(R.string.REP_DEVICE_SIGNAGE_SID_MOBILE_CCMAR_ENTER_NAME_WANT_DISPLAY)
        } else {
            binding.tvEditName.text = getString(R.string.REP_DEVICE_FLIP_SID_MOBILE_CCMAR_ENTER_NAME_WANT_DISPLAY)
        }

        // Tied to the view lifecycle, so results stop arriving after onDestroyView.
        mViewModel.saveResult.observe(viewLifecycleOwner, saveResultObserver)
        val edtUsername = binding.edtUsername
        // Runs on length changes: length 0 disables save and length 3 enables it.
        edtUsername.setInputLengthListener(
            listener = {
                binding.btnSaveName.isEnabled = edtUsername.text!!.length > 0
            }
        )
        edtUsername.focusAndShowKeyBoard()
    }
    private val saveResultObserver = Observer<String> {
        FLog.d(TAG, "saveResultObserver", it)
        Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        // Success is recognised by comparing the text with the same string resource the view model
        // posts. "Invalid Name." differs, so the screen stays open.
        if (it == getString(R.string.COM_LFD_SID_MFLIP_CBMAR_NAME_HAS_BEEN_EDITED)) {
            findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FLog.d(TAG, "onDestroyView")
        _binding = null
    }

    override fun createViewModel(): EditNameViewModel {
        val application = requireActivity().application
        val factory = EditNameViewModelFactory(application)
        return ViewModelProvider(this, factory).get(EditNameViewModel::class.java)
    }

    override fun doNextAfterWifiEnable() {
        FLog.d(TAG, "doNextAfterWifiEnable")
    }

    override fun handleCloseDialog() {
        FLog.d(TAG, "handleCloseDialog")
    }

}
