/*
 * Shows a screen where the user picks a from date and a to date and exports stored logs to a log
 * folder. Each date picker writes the chosen date both to the view model and to its text field.
 * The export button checks the range, then the storage permission, and only then calls export.
 * Export hands the folder path to the view model and, in its callback, shows the result and clears
 * isRunning. The screen is locked to portrait while its view exists and unlocked again in
 * onDestroy.
 */
package com.samsung.android.flipmobile.support_log.logbackup

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.databinding.FragmentLogBackupBinding
import com.samsung.android.flipmobile.support_log.exporter.ExportTemplateMethod
import com.samsung.android.flipmobile.support_log.notification.NotificationUtils
import com.samsung.android.flipmobile.support_log.permission.Permission
import com.samsung.android.flipmobile.support_log.utils.Utils
import com.samsung.android.flipmobile.utils.DatePickerUtil
import com.samsung.android.log.FLog

class LogBackupFragment : Fragment(R.layout.fragment_log_backup) {
    private lateinit var binding: FragmentLogBackupBinding
    private val viewModel: LogBackupViewModel by viewModels()

    companion object {
        private const val TAG = "LogBackupFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Locks the activity to portrait; onDestroy sets it back to unspecified.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        FLog.d(TAG, "onViewCreated")

        // Must be assigned before initView and initListener, because both use the lateinit binding
        // and would throw if it were unset.
        binding = FragmentLogBackupBinding.bind(view)
        initView()
        initListener()
    }

    private fun initView() {
        // Called before the view model is attached to the binding.
        viewModel.initDate()
        FLog.d(TAG, "initView")
        // Without a lifecycle owner, LiveData bound in the layout would not refresh the views.
        binding.lifecycleOwner = this
        binding.vm = viewModel
    }

    private fun initListener() {
        FLog.d(TAG, "initListener")
        binding.cbCommunication.setOnClickListener {
            viewModel.changeStatusCommunication()
        }

        binding.imgBack.setOnClickListener {
            FLog.d(TAG, "imgBack.setOnClickListener")
            findNavController().navigateUp()
        }

        binding.tvTitle.setOnClickListener {
            FLog.d(TAG, "tvTitle.setOnClickListener")
            // Reuses the back button's handler, so tapping the title also navigates up.
            binding.imgBack.performClick()
        }

        // handle date from click
        binding.layoutFrom.setOnClickListener {
            FLog.d(
                TAG, "layoutFrom.setOnClickListener",
                "handleWhenDateFromClick"
            )
            handleWhenDateFromClick()
        }

        // handle date to click
        binding.layoutTo.setOnClickListener {
            FLog.d(TAG, "layoutTo.setOnClickListener", "handleWhenDateToClick")
            handleWhenDateToClick()
        }

        // handle export button click
        binding.btnExport.setOnClickListener {
            FLog.d(
                TAG, "btnExport.setOnClickListener",
                "validateDateRange"
            )
            validateDateRange()
        }
    }

    private fun validateDateRange() {
        FLog.d(TAG, "validateDateRange")
        // The range is read from the text fields, not from the view model; the picker callbacks
        // keep both in step.
        val dateFrom = binding.txtDataFrom.text.toString()
        val dateTo = binding.txtDataTo.text.toString()

        val isValid = DatePickerUtil.validateDateRange(dateFrom, dateTo)
        FLog.d(TAG, "validateDateRange", "isValid $isValid")

        if (isValid) {
            // A new ExportLogFile is made on each click and only its permission check is used;
            // without permission, only the request is made and export is not called.
            ExportLogFile().checkPermission(::export)
        } else {
            Toast.makeText(context, R.string.error_range_date, Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleWhenDateToClick() {
        FLog.d(TAG, "handleWhenDateToClick")
        showDatePickerDateTo()
    }

    private fun handleWhenDateFromClick() {
        FLog.d(TAG, "handleWhenDateFromClick")
        showDatePickerDateFrom()
    }

    /**
     * An inner class, so it can pass the enclosing fragment to the permission helpers.
     */
    inner class ExportLogFile : ExportTemplateMethod() {
        override suspend fun exportData(path: String, context: Context) {
        }

        fun checkPermission(taskOnGranted: () -> Unit) {
            if (Permission.checkStoragePermission(this@LogBackupFragment)) {
                taskOnGranted.invoke()
            } else {
                Permission.requestStoragePermission(this@LogBackupFragment)
            }
        }

    }

    private fun showDatePickerDateFrom() {
        FLog.d(TAG, "showDatePickerDateFrom")
        // The callback receives the picked date as a string.
        DatePickerUtil.showDatePickerDialog(requireContext()) {
            viewModel.changeDateFrom(it)
            binding.txtDataFrom.setText(it)
        }
    }

    private fun showDatePickerDateTo() {
        FLog.d(TAG, "showDatePickerDateTo")
        DatePickerUtil.showDatePickerDialog(requireContext()) {
            viewModel.changeDateTo(it)
            binding.txtDataTo.setText(it)
        }
    }

    internal fun export() {
        // Context is null once the fragment is detached; export then stops without doing anything.
        val context = this@LogBackupFragment.context ?: return
        val path = Utils.getSMFLogFolderPath(context)
        // The callback receives true when the logs were exported to path.
        viewModel.getListLogFromDatabase(path) { success ->
            if (success) {
                NotificationUtils.sendNotification(
                    context, path,
                    getString(R.string.exported_successful),
                    R.drawable.ic_download_notification
                )
                Toast.makeText(context, "Exported successfully!", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, "Exported failed!", Toast.LENGTH_SHORT).show()
            }
            // Runs on both success and failure; postValue lets it work from whichever thread the
            // callback runs on.
            viewModel.isRunning.postValue(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the portrait lock set in onViewCreated.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
