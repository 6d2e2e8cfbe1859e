/*
 * Lets the user pick a from and a to date and delete the logs in that range, with the state kept
 * in DeleteLogViewModel. onViewCreated binds the view, then initView seeds both dates and binds
 * the view model, and initListener wires the clicks. Cancel, back and the title all navigate up.
 */
package com.samsung.android.flipmobile.support_log.deletelog

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.databinding.FragmentDeleteLogBinding
import com.samsung.android.flipmobile.utils.DatePickerUtil
import com.samsung.android.log.FLog

class DeleteLogFragment :
    Fragment(R.layout.fragment_delete_log) {

    /**
     * Assigned in onViewCreated before any listener is set, so later accesses find it initialized;
     * reading it earlier throws.
     */
    lateinit var binding: FragmentDeleteLogBinding

    private val viewModel: DeleteLogViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentDeleteLogBinding.bind(view)

        FLog.d(TAG, "onViewCreated")

        initView()
        initListener()
    }

    private fun initView() {
        viewModel.initDate()

        FLog.d(TAG, "initView")

        binding.apply {
            // With a lifecycle owner set, the layout's bindings observe the LiveData fields of vm
            // and refresh when they change.
            lifecycleOwner = this@DeleteLogFragment
            vm = viewModel
        }
    }

    private fun initListener() {
        binding.layoutFrom.setOnClickListener {
            FLog.d(TAG, "initListener", "layoutFrom.setOnClickListener.handleWhenDateFromClick")

            handleWhenDateFromClick()
        }

        binding.layoutTo.setOnClickListener {
            FLog.d(TAG, "initListener", "layoutTo.setOnClickListener.handleWhenDateToClick")

            handleWhenDateToClick()
        }

        binding.btnCancel.setOnClickListener {
            FLog.d(TAG, "initListener", "btnCancel.setOnClickListener")

            findNavController().navigateUp()
        }

        binding.btnDelete.setOnClickListener {
            FLog.d(TAG, "initListener", "btnDelete.setOnClickListener.viewModel.deleteLog")

            // This lambda runs only after the deletion and the view model's one-second wait
            // finish, and not at all if the view model's scope is cancelled first.
            viewModel.deleteLog {
                Toast.makeText(binding.root.context, R.string.COM_SID_DELETE, Toast.LENGTH_SHORT).show()
            }
        }

        binding.imgBack.setOnClickListener {
            FLog.d(TAG, "initListener", "imgBack.setOnClickListener")

            findNavController().navigateUp()
        }

        binding.txvTitlePage.setOnClickListener {
            FLog.d(TAG, "initListener", "txvTitlePage.setOnClickListener")

            // Forwards to the back button's handler, so the title behaves exactly like back.
            binding.imgBack.performClick()
        }
    }

    private fun handleWhenDateFromClick() {
        val dateFrom = viewModel.dateFrom.value
        // A null date skips the dialog. The picked string goes to the view model and is also set
        // on the text view directly, because postValue updates the bound LiveData only on a later
        // main-thread pass.
        dateFrom?.let {
            FLog.d(TAG, "handleWhenDateFromClick", "dateFrom:$dateFrom")
            DatePickerUtil.showDatePickerDialog(binding.root.context) {
                viewModel.changeDateFrom(it)
                binding.txtDataFrom.text = it
            }
        }
    }

    private fun handleWhenDateToClick() {
        val dateTo = viewModel.dateTo.value
        // Same flow as the from date, applied to the to date.
        dateTo?.let {
            FLog.d(TAG, "handleWhenDateToClick", "dateTo:$dateTo")
            DatePickerUtil.showDatePickerDialog(binding.root.context) {
                viewModel.changeDateTo(it)
                binding.txtDataTo.text = it
            }
        }
    }

    companion object {
        private const val TAG = "DeleteLogFragment"
    }
}
