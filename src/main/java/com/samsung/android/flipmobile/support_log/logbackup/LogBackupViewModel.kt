/*
 * Holds the state of a log backup screen: a date range, a communication toggle that decides
 * whether export is enabled, and a running flag. The screen sets the dates and then calls
 * getListLogFromDatabase. That method reads the log rows in the range on an IO coroutine, writes
 * them to an .xls file and reports the export status on the main thread after a pause. Dates are
 * kept as "yyyy-MM-dd" strings and become longs only at export time.
 */
package com.samsung.android.flipmobile.support_log.logbackup

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.samsung.android.flipmobile.support_log.exporter.ExcelExporter
import com.samsung.android.flipmobile.utils.extension.formatDateTime
import com.samsung.android.flipmobile.utils.extension.toLongFromDate
import com.samsung.android.flipmobile.utils.extension.toLongToDate
import com.samsung.android.log.FLog
import com.samsung.android.log.LogUtil
import com.samsung.android.log.db.entity.LogMonitoringEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LogBackupViewModel : ViewModel() {
    companion object {
        private const val TAG = "LogBackupViewModel"
    }

    var dateFrom = MutableLiveData("")
    var dateTo = MutableLiveData("")

    var isEnableExport = MutableLiveData(false)
    var isRunning = MutableLiveData(false)

    /**
     * Copies the toggle as a plain Boolean so the enable check sees the new value at once, because
     * postValue updates the LiveData later.
     */
    private var _isSelectedCommunication = true
    var listFiltered: MutableList<LogMonitoringEntity> = arrayListOf()

    var path = ""

    val format = "yyyy-MM-dd"

    /**
     * Sets both ends of the range to today, so a fresh screen exports a single day, then refreshes
     * the export button.
     */
    fun initDate() {
        FLog.d(TAG, "initDate")
        val dateFormat = SimpleDateFormat(format)
        val date = Date()
        val dateFormated = dateFormat.format(date)
        dateFrom.postValue(dateFormated)
        dateTo.postValue(dateFormated)
        checkingEnableStatusExportButton()
    }

    fun changeDateFrom(date: String) {
        dateFrom.postValue(date)
    }

    fun changeDateTo(date: String) {
        dateTo.postValue(date)
    }

    var isSelectedCommunication = MutableLiveData(true)
    fun changeStatusCommunication() {
        FLog.d(TAG, "changeStatusCommunication")
        // Does nothing while the LiveData holds null; otherwise it flips both the LiveData and its
        // copy, then works out again whether export is allowed.
        if (isSelectedCommunication.value != null) {
            var isSelected = isSelectedCommunication.value!!
            isSelectedCommunication.postValue(!isSelected)
            _isSelectedCommunication = !isSelected
            FLog.d(
                TAG,
                "changeStatusCommunication",
                "_isSelectedCommunication $_isSelectedCommunication"
            )
            checkingEnableStatusExportButton()
        }
    }

    private fun checkingEnableStatusExportButton() {
        FLog.d(
            TAG,
            "checkingEnableStatusExportButton",
            "_isSelectedCommunication $_isSelectedCommunication"
        )
        // Export is enabled exactly when communication is selected; the dates play no part here.
        isEnableExport.postValue(_isSelectedCommunication)
    }

    fun getListLogFromDatabase(logFolderPath: String, onDone: (Boolean) -> Unit) {
        isRunning.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            var exportStatus = false
            // If either date is null, no file is written and onDone receives false.
            dateTo.value?.let { to ->
                dateFrom.value?.let { from ->

                    val startDate = from.toLongFromDate(format)
                    val endDate = to.toLongToDate(format)

                    listFiltered = LogUtil
                        .getDataFromDateToDate(startDate, endDate) as MutableList<LogMonitoringEntity>

                    Log.d(TAG, "getListLogFromDatabase: " + listFiltered.size)
                    val titleArray = arrayOf("No", "Log Level", "Category", "Time Stamp", "Data")

                    val calendar = Calendar.getInstance()
                    // Stamping the file name with the time to the second keeps exports made at
                    // different times apart.
                    val fileName = "SMF_Log_${calendar.formatDateTime("yyyyMMdd_HHmmss", false)}.xls"

                    exportStatus =
                        ExcelExporter.export(listFiltered, titleArray, "Log", logFolderPath, fileName)
                }
            }
            // Waits 1.5 seconds before calling back, whether or not the export succeeded.
            delay(1500)
            // onDone always runs on the main thread, so the caller can update views directly.
            withContext(Dispatchers.Main) {
                onDone(exportStatus)
            }
        }
    }
}
