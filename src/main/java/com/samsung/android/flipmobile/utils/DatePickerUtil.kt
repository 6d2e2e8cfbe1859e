/*
 * Lets the user pick a day in a dialog and compares two day strings, both in the yyyy-MM-dd
 * pattern, so picker output can go straight into the range check.
 */
package com.samsung.android.flipmobile.utils

import android.app.DatePickerDialog
import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DatePickerUtil {

    fun showDatePickerDialog(
        context: Context?,
        callback: (String) -> Unit
    ) {
        val calendar = Calendar.getInstance()
        // Calendar months and the listener's monthOfYear both count from 0, so the value passes
        // through unchanged, and the pattern pads it: monthOfYear 2 and dayOfMonth 5 format as 03
        // and 05.
        val datePickerListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, monthOfYear)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val myFormat = "yyyy-MM-dd"
            val sdf = SimpleDateFormat(myFormat, Locale.getDefault())
            callback(sdf.format(calendar.time))
        }
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // context must be non-null, or !! throws NullPointerException; the dialog opens on today's
        // date.
        val datePicker = DatePickerDialog(context!!, datePickerListener, year, month, day)
        datePicker.show()
    }

    /**
     * True when dateTo is the same day as dateFrom or later. A null date or text that fails to
     * parse yields false.
     */
    fun validateDateRange(dateFrom: String?, dateTo: String?): Boolean {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return try {
            val fromDate = format.parse(dateFrom ?: return false)
            val toDate = format.parse(dateTo ?: return false)

            // Both strings parse to midnight in the default time zone, so equal text gives equal
            // Dates, before returns false and the result is true.
            !toDate.before(fromDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            false
        }

    }
}
