/*
 * It adds only a log tag to BaseViewModel, and SettingFragment builds it through
 * SettingViewModelFactory.
 */
package com.samsung.android.flipmobile.setting

import android.app.Application
import com.samsung.android.flipmobile.downloadfile.base.BaseViewModel

class SettingViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        val TAG: String = "SettingViewModel"
    }
}
