/*
 * Holds the date range and busy flag for the delete-log screen and runs the deletion. initDate
 * seeds both dates with today, the change methods replace them, and deleteLog converts both to
 * longs and passes them to LogUtil on the IO dispatcher while isRunning is true.
 */
package com.samsung.android.flipmobile.support_log.deletelog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.samsung.android.flipmobile.utils.extension.toCalendar
import com.samsung.android.flipmobile.utils.extension.toLongFromDate
import com.samsung.android.flipmobile.utils.extension.toLongToDate
import com.samsung.android.log.FLog
import com.samsung.android.log.LogUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeleteLogViewModel : ViewModel() {
    var dateFrom = MutableLiveData("")
    var dateTo = MutableLiveData("")
    var isRunning = MutableLiveData(false)

    /**
     * initDate formats with this pattern, isValidRangeDate parses with it, and deleteLog converts
     * with it, so stored strings must match it.
     */
    val format = "yyyy-MM-dd"

    fun initDate() {
        val strDate = SimpleDateFormat(format).format(Date())
        FLog.d(TAG, "initDate", "strDate:$strDate")

        // postValue is asynchronous, so .value still returns the old strings until the main thread
        // applies the update.
        dateFrom.postValue(strDate)
        dateTo.postValue(strDate)
    }

    fun changeDateFrom(date: String) {
        FLog.d(TAG, "changeDateFrom", date)

        dateFrom.postValue(date)
    }

    fun changeDateTo(date: String) {
        FLog.d(TAG, "changeDateTo", date)

        dateTo.postValue(date)
    }

    // A "from" date must not be after the current "to" date, and a "to" date must not be before the current "from" date.
    fun isValidRangeDate(isDateFrom: Boolean, selectedDate: Calendar): Boolean {
        FLog.d(TAG, "isValidRangeDate", "isDateFrom:$isDateFrom")

        return if (isDateFrom) {
            // The comparison is inclusive, so a from date equal to the current to date passes. If
            // the other date is null, or toCalendar yields null, the result is false.
            val dateToCalender = dateTo.value?.toCalendar(format)
            dateToCalender?.let {
                selectedDate <= dateToCalender
            } ?: false
        } else {
            val dateFromCalender = dateFrom.value?.toCalendar(format)
            dateFromCalender?.let {
                selectedDate >= dateFromCalender
            } ?: false
        }
    }

    fun deleteLog(onDone: () -> Unit) {
        FLog.d(TAG, "deleteLog")

        isRunning.postValue(true)

        viewModelScope.launch {
            async (Dispatchers.IO) {
                // A null date skips the deletion, but the delay, the isRunning reset and onDone
                // still run.
                val dateTo = dateTo.value ?: return@async
                val dateFrom = dateFrom.value ?: return@async

                LogUtil.deleteLogFromDateToDate(dateFrom.toLongFromDate(format), dateTo.toLongToDate(format))
            }.await()
            // Keeps isRunning true for at least one second after the deletion returns, before
            // onDone is invoked.
            delay(1000)
            isRunning.postValue(false)
            onDone()
        }
    }

    companion object {
        private const val TAG = "DeleteLogViewModel"
    }
}
