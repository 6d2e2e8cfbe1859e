package com.samsung.android.flipmobile.home.floatingbutton.floatingview.common

import android.app.Activity
import android.graphics.Rect
import android.os.Build

class FloatingViewManager {
    companion object {
        /**
         * The display cutout's safe insets (left, top, right, bottom) of the activity's window; an
         * empty Rect when there is no cutout or the window reports no insets yet.
         */
        fun findCutoutSafeArea(activity: Activity): Rect {
            val safeInsetRect = Rect()
            // Display cutouts exist from Android P
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return safeInsetRect
            }
            val displayCutout =
                activity.window.decorView.rootWindowInsets?.displayCutout ?: return safeInsetRect
            safeInsetRect.set(
                displayCutout.safeInsetLeft,
                displayCutout.safeInsetTop,
                displayCutout.safeInsetRight,
                displayCutout.safeInsetBottom
            )
            return safeInsetRect
        }
    }
}
