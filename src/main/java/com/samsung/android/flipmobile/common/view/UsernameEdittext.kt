package com.samsung.android.flipmobile.common.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.widget.Toast

import androidx.core.content.res.getBooleanOrThrow

import com.google.android.material.textfield.TextInputEditText
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.common.data.DataConstants

class UsernameEdittext constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : TextInputEditText(context, attrs, defStyleAttr) {

    private var mToast: Toast? = null
    private var isFirstFocused = true

    constructor(context: Context):this(context, null, R.attr.editTextStyle)

    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, R.attr.editTextStyle) {
    }

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.UsernameEdittext)
        // getBooleanOrThrow throws when isCursorAtEnd is unset, so every layout using this view
        // must set that attribute.
        val isCursorAtEnd = array.getBooleanOrThrow(R.styleable.UsernameEdittext_isCursorAtEnd)
        this.addTextChangedListener(object : EditTextChangedWatcher() {
            var indexCursor = -1
            override fun afterTextChanged(s: Editable) {
                if (isFocused) {
                    // When isCursorAtEnd is set, the first focused edit only moves the cursor to
                    // the end and skips the length check; later edits are checked.
                    if (!isFirstFocused || !isCursorAtEnd) {
                        // The length is measured after trimming, so leading and trailing spaces do
                        // not count toward the limit.
                        if (text.toString().trim().length > DataConstants.USER_NAME_MAX_LENGTH) {
                            showSingleToast()
                            // Removes the characters just before the cursor that go past the
                            // limit, the ones just typed or pasted. For example, with 40
                            // characters and a character typed at position 10, selectionEnd is
                            // 11, index 10 is removed, and the cursor returns to 10.
                            val cursorEnd = selectionEnd
                            indexCursor = cursorEnd - (text.toString().trim().length - DataConstants.USER_NAME_MAX_LENGTH)
                            setText(
                                s.toString().substring(0, indexCursor)
                                + s.toString().substring(cursorEnd)
                            )
                            setSelection(indexCursor)
                        }
                    } else {
                        setSelection(s.length)
                        isFirstFocused = false
                    }
                    // Called after every focused edit, including a truncation; edits made while
                    // unfocused do not call it.
                    inputLengthListener?.invoke()
                }
            }
            private fun showSingleToast() {
                // Cancels the previous toast so that repeated overflows show one message instead
                // of queuing several.
                if (mToast != null) {
                    mToast?.cancel()
                }
                mToast = Toast.makeText(
                    context,
                    context.getString(R.string.MAPP_SID_SOCIAL_CBJUL_MAXIMUM_CHAR_RECHED),
                    Toast.LENGTH_SHORT
                )
                mToast?.show()
            }
        })
        array.recycle()
    }

    /* Use to send input lengh status to outside
    The highest order function just triggers outside (caller) */
    private var inputLengthListener: (() -> Unit)? = null

    // This function is give the value of listener to UsernameEdittext
    fun setInputLengthListener(listener: (() -> Unit)?) {
        this.inputLengthListener = listener
    }
}
