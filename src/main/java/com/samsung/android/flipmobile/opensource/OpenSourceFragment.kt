/*
 * Shows the open source screen and goes back to the previous destination when the back image or
 * the title is tapped. The view binding exists only between onCreateView and onDestroyView. The
 * view model is built through a factory for the base fragment. The Wi-Fi and dialog hooks that the
 * base class requires only log.
 */
package com.samsung.android.flipmobile.opensource

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.databinding.FragmentOpenSourceBinding
import com.samsung.android.flipmobile.downloadfile.base.BaseFragment
import com.samsung.android.log.FLog

class OpenSourceFragment : BaseFragment<OpenSourceViewModel>() {
    companion object {
        val TAG = OpenSourceFragment::class.java.simpleName
    }
    private var _binding: FragmentOpenSourceBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * outside that span.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate<FragmentOpenSourceBinding>(
            inflater, R.layout.fragment_open_source, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FLog.d(TAG, "onViewCreated")
        binding.imgBack.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.txvTitle.setOnClickListener {
            findNavController().navigateUp()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        FLog.d(TAG, "onDestroyView")
        // Drops the binding so the destroyed view hierarchy is not kept while the fragment itself
        // lives on.
        _binding = null
    }

    override fun createViewModel(): OpenSourceViewModel {
        val application = requireActivity().application
        val factory = OpenSourceViewModelFactory(application)
        // Scoped to this fragment, so the provider returns the same instance for as long as the
        // fragment's store lives.
        return ViewModelProvider(this, factory).get(OpenSourceViewModel::class.java)
    }

    override fun doNextAfterWifiEnable() {
        FLog.d(TAG, "doNextAfterWifiEnable")
    }

    override fun handleCloseDialog() {
        FLog.d(TAG, "handleCloseDialog")
    }

}
