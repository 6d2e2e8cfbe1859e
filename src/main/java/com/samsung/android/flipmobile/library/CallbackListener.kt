/*
 * Callbacks the downloaded-file adapter fires for selection, share, delete and bottom-bar state.
 */
package com.samsung.android.flipmobile.library

interface CallbackListener {
    fun openSectionShare()
    fun openSectionDelete()
    fun validateOpenFile()
    fun validateExistingFiles()
    fun updateSelected(size: Int)
    fun setBottomVisibility(state: Boolean)
}
