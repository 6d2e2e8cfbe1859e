/*
 * View model for the open source screen; it adds only a log tag to BaseViewModel.
 */
package com.samsung.android.flipmobile.opensource

import android.app.Application
import com.samsung.android.flipmobile.downloadfile.base.BaseViewModel

class OpenSourceViewModel(application: Application) : BaseViewModel(application) {
    companion object {
        val TAG: String = OpenSourceViewModel::class.java.simpleName
    }
}
