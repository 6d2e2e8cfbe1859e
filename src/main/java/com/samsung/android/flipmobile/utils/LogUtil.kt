package com.samsung.android.flipmobile.utils

import android.util.Log

internal class LogUtil {

    companion object {
        // Registers the tag with the host app's logger via reflection, if that logger is present.
        fun registerLogTag(logTag : String) {
            try {
                val clazz = Class.forName("com.samsung.android.oneconnect.ui.contactus.voc.Logger")
                val registerTag = clazz.getDeclaredMethod("registerTag", String::class.java)
                // The null receiver works only if registerTag is static.
                registerTag.invoke(null, logTag)
            } catch (e: Exception) {
                // Any reflection failure, including an absent logger class, is only logged and
                // never reaches the caller.
                Log.e(logTag, "Failed to register log tag!")
                e.printStackTrace()
            }
        }
    }
}
