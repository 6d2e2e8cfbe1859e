/*
 * Shows the bundled certificate's name and version, and an expiration text that appears only while
 * DataStore.isShowLog is true. On view creation, the fragment asks the view model to load the
 * certificate and fills two text views when the LiveData emits. The back arrow and the title both
 * navigate up. Triple-clicking the project image reruns the developer-mode check and then
 * re-evaluates the expiration view, so its visibility tracks any change to the flag. The binding
 * is valid only between onCreateView and onDestroyView.
 */
package com.samsung.android.flipmobile.viewcertificate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.databinding.CertificateFragmentBinding
import com.samsung.android.flipmobile.downloadfile.base.BaseFragment
import com.samsung.android.flipmobile.setting.SettingFragment
import com.samsung.android.flipmobile.utils.TripleClickHandler
import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.datastore.DataStore

class CertificateFragment : BaseFragment<CertificateViewModel>() {

    companion object {
        val TAG: String = CertificateFragment::class.java.simpleName
    }

    private var _binding: CertificateFragmentBinding? = null
    /**
     * Throws if it is read after onDestroyView has cleared _binding, so it must only be used while
     * the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = DataBindingUtil.inflate(inflater, R.layout.certificate_fragment, container, false)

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

        // triple click toggles developer mode and the expiration date view
        val tripleClickHandler = TripleClickHandler(object : TripleClickHandler.TripleClickListener {
            override fun onTripleClick() {
                FLog.d(SettingFragment.TAG, "tripleClickHandler.onTripleClick")
                // When the fragment is detached, context is null and the triple click does
                // nothing.
                context?.let {
                    Util.checkDeveloperMode(it)
                    showExpirationDateView()
                }
            }
        })

        binding.imgProject.setOnClickListener(tripleClickHandler)

        // load certificate information
        mViewModel.loadCertificate()

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // callback never touches a cleared binding.
        mViewModel.certificate.observe(viewLifecycleOwner, Observer { cert  ->
            FLog.d(TAG,"onViewCreated","cert: ${cert}")
            binding.tvCertName.text = cert.name
            binding.tvCertVersion.text = String.format(getString(R.string.COM_IDS_VERSION,cert.version.toString()))
        })

        // Sets the initial visibility from the flag's current value. Without this call the text
        // view would keep its layout default until the first triple click.
        showExpirationDateView()
    }

    private fun showExpirationDateView() {
        val tv = binding.tvExpirationDate
        // When the flag is true, the view is shown with fixed text. Otherwise it is GONE, so it
        // takes no layout space.
        if (DataStore.isShowLog) {
            tv.visibility = View.VISIBLE
            tv.text = "Not Valid Before: Monday, 12 December 2022\nNot Valid After: Monday, 23 November 2099"
        } else {
            tv.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold a destroyed view hierarchy.
        _binding = null
    }

    override fun createViewModel(): CertificateViewModel {
        // The factory passes the application to the view model. Because the provider is scoped to
        // this fragment, the same instance survives configuration changes.
        return ViewModelProvider(this,CertificateViewModelFactory(requireActivity().application)).get(CertificateViewModel::class.java)
    }

    /**
     * Only logs; no follow-up action happens here.
     */
    override fun doNextAfterWifiEnable() {
        FLog.d(TAG, "doNextAfterWifiEnable")
    }

    override fun handleCloseDialog() {
        FLog.d(TAG, "handleCloseDialog")
    }
}
