/*
 * Limits an editable text field to integers within two bounds. Each edit is applied to a copy of
 * the text, parsed and range-checked. Returning null keeps the edit, and returning an empty string
 * drops the inserted text.
 */
package com.samsung.android.flipmobile.utils.view.bottomSheet.sliderBar

import android.text.InputFilter
import android.text.Spanned

import com.samsung.android.log.FLog

class MaxMinFilter : InputFilter {

    var maxValue: Int = 0
    var minValue: Int = 0

    constructor(maxValue: Int, minValue: Int) {
        this.maxValue = maxValue
        this.minValue = minValue
    }

    /**
     * Integer.parseInt throws NumberFormatException for text that is not an integer.
     */
    constructor(maxString: String, minString: String) : this(
        Integer.parseInt(maxString),
        Integer.parseInt(minString)
    )

    override fun filter(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned, dStart: Int, dEnd: Int
    ): CharSequence? {
        try {
            // Value the field would hold after the edit is applied
            val newValue = (dest.subSequence(0, dStart).toString() +
                    source.subSequence(start, end) +
                    dest.subSequence(dEnd, dest.length)).toInt()

            if (isInRange(minValue, maxValue, newValue)) {
                return null
            }
        } catch (e: NumberFormatException) {
            FLog.e(TAG, "filter", "Error: ${e.message}")
        }

        return ""
    }

    private fun isInRange(min: Int, max: Int, value: Int): Boolean {
        FLog.e(TAG, "isInRange", "Values a: $min, b: $max, c: $value")
        // Bounds may come in either order. With min 1 and max 100, typing "5" after "10" gives
        // 105, which is out of range, so the keystroke is dropped.
        return if (max > min)
            value in min..max
        else
            value in max..min
    }

    companion object {
        private val TAG: String = "MaxMinFilter"
    }

}
