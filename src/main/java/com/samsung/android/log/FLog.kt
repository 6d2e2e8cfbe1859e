package com.samsung.android.log

import android.content.Context
import android.util.Log
import java.io.FileDescriptor
import java.io.PrintWriter

/** Flip logger class.
 * Wrapper for using [android.util.Log]
 */
class FLog {
    companion object {
        // PRINT SECURE LOG
        var PRINT_SECURE_LOG = false

        // Enable DEV logging, default = false
        // To enable development log save function, set value to `true`.
        var DEV_LOGGING_ON: Boolean = false

        // LEVEL VER : use Log.verbose
        private val LEVEL_VER_OFF = false // log ver is disabled

        /* current FLog tag */
        private var TAG: String = "Flip_mobile"

        /**
         * Enabling performance log
         * Default is false
         */
        private var performanceLogEnabled = false

        /**
         * Set version with plugin name
         */
        fun setTagVer(pluginName: String, versionCode: Int, versionName: String) {
            // Example: "Flip", 3, "1.0 beta" gives "Flip[1.0 beta][3]" before the cleanup below.
            TAG = "$pluginName[$versionName][$versionCode]"

            // Strips leading and trailing spaces and control characters, then turns inner spaces
            // into underscores, giving "Flip[1.0_beta][3]".
            TAG = TAG.trim { it <= ' ' }.replace(' ', '_')

            // Registration failures of type Exception are caught and logged inside LogUtil rather
            // than thrown to the caller.
            registerLogTag(TAG)
        }

        /**
         * Verbose log
         */
        fun v(className: String, functionName: String, msg: String) {
            // LEVEL_VER_OFF is a private constant false, so verbose output always reaches logcat.
            if (LEVEL_VER_OFF) {
                return
            }
            Log.v(TAG, "$className.$functionName - $msg")
        }

        /**
         * Debugging log
         */
        @JvmStatic
        fun d(className: String, functionName: String, msg: String? = "") {

            // A null msg is printed as the text "null".
            Log.d(TAG, "$className - $functionName() - $msg")

           /* Log for Diagnosing*/
            val dataToLog = "$className - $functionName() - $msg"

            // insertLog also keeps the line in the log database.
            LogUtil.insertLog(level = Level.DEBUG.value, data = dataToLog)
        }

        /**
         * Informing log
         */

        fun i(className: String, functionName: String, msg: String? = "") {
            Log.i(TAG, "$className - $functionName() - $msg")

            /* Log for Diagnosing*/
            val dataToLog = "$className - $functionName() -$msg"

            LogUtil.insertLog(level = Level.INFO.value, data = dataToLog)
        }

        /**
         * Error log
         */
        @JvmStatic
        fun e(className: String, functionName: String, msg: String?  = "") {
            Log.e(TAG, "$className - $functionName() - $msg")

            /* Log for Diagnosing*/
            val dataToLog = "$className - $functionName() - $msg"

            LogUtil.insertLog(level = Level.ERROR.value, data = dataToLog)

        }

        /**
         * Warning log
         */
        fun w(className: String, functionName: String, msg: String) {
            // Warnings skip insertLog and go to logcat only.
            Log.w(TAG, "$className.$functionName() - $msg")
        }

        /**
         * Warning log
         */
        fun w(className: String, functionName: String, msg: String, tr: Throwable) {
            Log.w(TAG, "$className.$functionName() - $msg", tr)
        }

        /**
         * Warning log
         */
        fun w(className: String, functionName: String, msg: String, e: Error) {
            Log.w(TAG, "$className.$functionName() - $msg", e)
        }

        /**
         * Print performance log with "[PERF]" prefix
         */
        fun p(className: String, functionName: String, msg: String) {
            // Off by default until enablePerformanceLog(true) is called; printed at info level.
            if (performanceLogEnabled) {
                Log.i(TAG, "[PERF] $className.$functionName - $msg")
            }
        }

        /**
         * Print local log as info log
         */
        fun localLog(className: String, functionName: String, msg: String) {
            // Delegates to i, so it also passes through insertLog, unlike w.
            i(className, functionName, msg)
        }

        fun enablePerformanceLog(enable: Boolean) {
            performanceLogEnabled = enable
        }

        /**
         * Dump log (no-op)
         */
        fun dump(fd: FileDescriptor, pw: PrintWriter, args: Array<String>) {
        }

        /**
         * Register log tag globally.
         */
        private fun registerLogTag(logTag: String) {
            LogUtil.registerLogTag(logTag)
        }

        // No-op
        fun initSecureLogVisibility(context: Context) {
        }
    }
}
