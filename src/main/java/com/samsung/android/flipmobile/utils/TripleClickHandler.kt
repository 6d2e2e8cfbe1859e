/*
 * Counts clicks on a view and calls onTripleClick once clicks have stopped for 500 ms after three
 * or more, then starts counting afresh.
 */
package com.samsung.android.flipmobile.utils

import android.os.Handler
import android.os.Looper
import android.view.View

class TripleClickHandler(private val clickListener: TripleClickListener) : View.OnClickListener {

    private var clickCount: Int = 0
    private val handler: Handler = Handler(Looper.myLooper()!!)
    private val delayMillis: Long = 500

    private val runnable = Runnable {
        if (clickCount >= 3) {
            clickListener.onTripleClick()
        }
        clickCount = 0
    }

    override fun onClick(view: View) {
        clickCount++
        handler.removeCallbacksAndMessages(null)
        // Each click restarts the wait. For example, clicks at 0, 300 and 600 ms fire the check at
        // 1100 ms with a count of 3.
        handler.postDelayed(runnable, delayMillis)
    }

    interface TripleClickListener {
        fun onTripleClick() {

        }
    }
}
