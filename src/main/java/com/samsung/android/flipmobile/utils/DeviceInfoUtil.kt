/*
 * Assembles device details as text: model, Android release, app version name and current window
 * size. Both methods read the size the same way. On API 30 and above they use the current window
 * bounds, which include system bar areas, and below that the default display's metrics. The two
 * sources can therefore give slightly different numbers on one device.
 */
package com.samsung.android.flipmobile.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import android.view.WindowMetrics

object DeviceInfoUtil {
    fun getDeviceInfo(context: Context): String {
        val deviceName: String = Build.MODEL
        val androidVersion: String = Build.VERSION.RELEASE
        // API 33 added the PackageInfoFlags overload. GET_META_DATA only adds meta-data, so
        // versionName comes out the same on both paths. The !! throws if packageManager is null.
        val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager?.getPackageInfo(context.packageName,
                PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong()))!!
        } else {
            context.packageManager?.getPackageInfo(context.packageName, 0)!!
        }

        // A missing versionName becomes an empty string, leaving "App Version: " with nothing
        // after it.
        val appVersion = packageInfo.versionName ?: ""

        // Filled only in the pre-API-30 branch.
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenWidth : Int
        val screenHeight : Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics: WindowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            screenWidth = bounds.width()
            screenHeight = bounds.height()
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(metrics)
            screenWidth  = metrics.widthPixels
            screenHeight = metrics.heightPixels
        }

        // Each line ends with a newline, for example "Screen Size: 1080 x 2400\n". Width comes
        // first, so rotating the window swaps the two numbers.
        return "Device Name: $deviceName\n" +
                "Android Version: $androidVersion\n" +
                "App Version: $appVersion\n" +
                "Screen Size: ${screenWidth} x $screenHeight\n"
    }

    fun getResolutionInfo(context: Context): String {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenWidth : Int
        val screenHeight : Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics: WindowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            screenWidth = bounds.width()
            screenHeight = bounds.height()
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(metrics)
            screenWidth  = metrics.widthPixels
            screenHeight = metrics.heightPixels
        }

        return "-  Resolution: ${screenWidth} x $screenHeight"
    }
}
