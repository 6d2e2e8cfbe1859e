package com.samsung.android.flipmobile.home.floatingbutton.floatingview.common

import android.graphics.Rect

/**
 * Listener for the process for display change.
 */
interface ScreenChangedListener
{
    // Receives the new window bounds and a visibility value after a display change.
    fun onScreenChanged(windowRect : Rect, visibility : Int)
}
