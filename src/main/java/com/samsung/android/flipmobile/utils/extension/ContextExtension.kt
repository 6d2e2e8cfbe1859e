/*
 * Kotlin extension helpers used across the app: toasts, starting services, opening the overlay
 * permission screen, soft keyboard control, data-binding adapters for visibility and dimming, and
 * conversions between date strings, Calendar and epoch millis. The functions share no state apart
 * from the TAG constant and the private overlay request code. Each date helper builds a new
 * SimpleDateFormat on every call.
 */
package com.samsung.android.flipmobile.utils.extension

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.format.DateUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment

import com.samsung.android.flipmobile.MainActivity
import com.samsung.android.flipmobile.home.floatingbutton.FloatingButtonService
import com.samsung.android.flipmobile.service.ScreenStreamingService
import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.log.FLog

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

/**
 * Asks ActivityManager for running services with no practical limit (Integer.MAX_VALUE) and
 * returns true at the first one whose class name equals serviceClass's name.
 */
fun isServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    manager.getRunningServices(Integer.MAX_VALUE).forEach {
        if (serviceClass.name == it.service.className) {
            return true
        }
    }
    return false
}

fun Context.startServiceForeground(intent: Intent) {
    // The start is skipped whenever FloatingButtonService is already running, whichever service
    // the intent names.
    if (!isServiceRunning(FloatingButtonService::class.java, this)) {
        // startForegroundService exists only from API 26 (O), so earlier versions fall back to
        // plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FLog.d(TAG, "startServiceForeground", "VERSION >= 26 ")
            startForegroundService(intent)
        } else {
            FLog.d(TAG, "startServiceForeground", "VERSION < 26 ")
            startService(intent)
        }
    }
}

fun Context.startScreenStreamingServiceForeground(intent: Intent) {

    // Unlike startServiceForeground, a running streaming service is first stopped with the same
    // intent and then started again.
    if (Util.isServiceRunning(ScreenStreamingService::class.java, this))
        stopService(intent)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        FLog.d(TAG, "startScreenStreamingServiceForeground", "VERSION >= 26 ")
        startForegroundService(intent)
    } else {
        FLog.d(TAG, "startScreenStreamingServiceForeground", "VERSION < 26 ")
        startService(intent)
    }
}

fun Context.goToOverlayDrawPermissionSettings() {
    // An Activity launches the screen for a result with request code 101, while any other Context
    // can only start it in a new task and gets no result.
    if (this is Activity)
        goToPermissionSettingFromActivity(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            CUSTOM_OVERLAY_PERMISSION_REQUEST_CODE
        )
    else
        goToPermissionSettingFromContext(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
}

fun Activity.goToPermissionSettingFromActivity(action: String, requestCode: Int) {
    // The package: URI opens the settings screen on this app's own entry.
    startActivityForResult(
        Intent(action, Uri.parse("package:$packageName")),
        requestCode
    )
}

fun Context.goToPermissionSettingFromContext(action: String) {
    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Context that is not an
    // Activity.
    startActivity(
        Intent(action, Uri.parse("package:$packageName"))
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

fun EditText.focusAndShowKeyBoard() {
    // The keyboard is requested only if the field actually took focus.
    if (requestFocus()) {
        showKeyboard()
    }
}

fun EditText.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT marks the request as not explicitly made by the user, so the system may hide
    // the keyboard more readily later.
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun EditText.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // A flags value of 0 puts no restriction on the hide, so the keyboard is hidden however it was
    // shown.
    imm.hideSoftInputFromWindow(this.applicationWindowToken, 0)
}

/**
 * Data-binding attribute gone: true removes the view from layout with GONE, false shows it, and
 * INVISIBLE is never used.
 */
@BindingAdapter("gone")
fun View.bindGone(shouldGone: Boolean) {
    FLog.d(TAG, "bindGone", "Entry: $shouldGone")
    visibility = if (shouldGone) View.GONE else View.VISIBLE
}


@BindingAdapter("dim")
fun View.bindDim(shouldBeDimmed: Boolean) {
    FLog.d(TAG, "bindDim", "Entry: $shouldBeDimmed")
    // Dimming both disables input and sets half opacity. Clearing it always re-enables the view,
    // overriding any isEnabled value set elsewhere.
    if (shouldBeDimmed) {
        isEnabled = false
        alpha = 0.5f
    } else {
        isEnabled = true
        alpha = 1f
    }
}

fun View.showedForSignage(featureType: String) {
    // The view is hidden only for the exact feature type FLIP3, and every other value shows it.
    visibility = if (featureType == "FLIP3") View.GONE else View.VISIBLE
}

fun Calendar.formatDateTime(patterns: String, appendMillis: Boolean = true): String {
    val formatter = SimpleDateFormat(patterns, Locale.ENGLISH)
    // For example, with pattern HH:mm:ss, a time of 10:15:30.250 gives "10:15:30 + 250". The
    // millis are not zero-padded, so 5 ms gives "+ 5".
    return if (appendMillis)
        formatter.format(time) + " + " + get(Calendar.MILLISECOND)
    else
        formatter.format(time)
}

@Throws(ParseException::class)
fun String.toCalendar(patterns: String, addedDays: Int? = null): Calendar {
    val calendar = Calendar.getInstance()
    val sdf = SimpleDateFormat(patterns, Locale.US)
    // Parsing throws ParseException when the text does not match the pattern, and the text is read
    // in the default time zone.
    calendar.time = sdf.parse(this)
    // Days are added through Calendar, so month ends roll over: adding 1 to the 31st of a 31-day
    // month gives the 1st of the next month. A null count leaves the date unchanged.
    addedDays?.let { calendar.add(Calendar.DAY_OF_MONTH, it) }
    return calendar
}

// parses the date with the given pattern and returns its millis plus 24 hours
fun String.toLongToDate(patterns: String): Long {
    // Uses the default locale, unlike toCalendar, which fixes Locale.US. Unmatched text throws
    // ParseException.
    val df = SimpleDateFormat(patterns)
    val date = df.parse(this)
    // DAY_IN_MILLIS adds exactly 86,400,000 ms, so across a daylight-saving change the result is
    // not the same wall-clock time on the next day.
    return date.time + DateUtils.DAY_IN_MILLIS
}

fun String.toLongFromDate(patterns: String): Long {
    // Same parsing as toLongToDate but returns the parsed instant's epoch millis with no day
    // added.
    val df = SimpleDateFormat(patterns)
    val date = df.parse(this)
    return date.time
}

fun Long.toDate(): String {
    val date = Date(this)
    // Formats in the default time zone and locale, so 0L reads 1970-01-01 00:00:00 only where that
    // zone is UTC.
    val format = SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss"
    )
    return format.format(date)
}

fun Fragment.getMainActivity(): MainActivity {
    // Throws IllegalStateException if the fragment has no activity, and ClassCastException if its
    // host is not MainActivity.
    return requireActivity() as MainActivity
}

fun AppCompatActivity.checkSelfPermissionCompat(permission: String) =
    ActivityCompat.checkSelfPermission(this, permission)

/**
 * Request code passed to startActivityForResult on the Activity path, so that activity's
 * onActivityResult sees 101 when the user returns.
 */
private const val CUSTOM_OVERLAY_PERMISSION_REQUEST_CODE = 101
/**
 * Public top-level log tag used by the logging calls in this file's functions.
 */
const val TAG = "ContextExtension"
