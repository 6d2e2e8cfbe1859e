package com.samsung.android.log

/**
 * Provide Category types according to feature.
 */
class CategoryType {
    companion object {
        /**
         * Compile-time constant, so callers get this string inlined where they use it.
         */
        const val COMMUNICATIONS = "Communications"
    }
}
