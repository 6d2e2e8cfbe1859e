package com.samsung.android.flipmobile.common.view

import android.text.TextWatcher

/**
 * TextWatcher whose subclasses only implement afterTextChanged; the other two callbacks do nothing.
 */
abstract class EditTextChangedWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
