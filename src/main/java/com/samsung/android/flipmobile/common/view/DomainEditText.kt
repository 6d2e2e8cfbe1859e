/*
 * Text field for a domain that reports whether its text is valid to one registered listener after
 * every edit. Validity comes from isValidDomain: trimmed text that is either an IP address or a
 * number below DOMAIN_MAX_NUMBER.
 */
package com.samsung.android.flipmobile.common.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputEditText
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.common.data.DataConstants
import com.samsung.android.screensharing.util.isIpAddress
import com.samsung.android.screensharing.util.isNumber

class DomainEditText constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int
) : TextInputEditText(context, attributeSet, defStyleAttr) {
    private var inputListener: ((Boolean) -> Unit)? = null

    constructor(context: Context):this(context, null, R.attr.editTextStyle)
    constructor(context: Context, attributeSet: AttributeSet?):this(context, attributeSet, R.attr.editTextStyle)

    init {
        this.addTextChangedListener(object : EditTextChangedWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Runs on every text change, including programmatic setText; nothing is reported
                // until setInputListener has been called.
                inputListener?.invoke(isValidDomain())
            }
        })
    }

    fun isValidInput() : Boolean {
        val trimmedText = text.toString().trim()
        // Unlike isValidDomain, this check puts no upper bound on numeric input.
        return trimmedText.isNumber() || trimmedText.isIpAddress()
    }

    fun isValidDomain() = text.toString().trim().let {
        it.isNotEmpty() && ((it.isNumber() && it.toDouble() < DataConstants.DOMAIN_MAX_NUMBER)
                    ||  it.isIpAddress())
    }

    fun setInputListener(listener: (Boolean) -> Unit) {
        this.inputListener = listener
    }
}
