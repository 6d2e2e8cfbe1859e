/*
 * Callbacks a floating view reports: finishing, and a touch ending at x, y.
 */
package com.samsung.android.flipmobile.home.floatingbutton.floatingview.common

interface FloatingViewListener {
    fun onFinishFloatingView()
    fun onTouchFinished(isFinishing: Boolean, x: Int, y: Int)
}
