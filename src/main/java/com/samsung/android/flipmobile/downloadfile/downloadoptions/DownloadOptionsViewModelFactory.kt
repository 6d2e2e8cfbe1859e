/*
 * isAssignableFrom accepts DownloadOptionsViewModel and its supertypes, each answered with a fresh
 * DownloadOptionsViewModel(application); every other requested class throws
 * IllegalArgumentException instead of returning a wrong type.
 */
package com.samsung.android.flipmobile.downloadfile.downloadoptions

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DownloadOptionsViewModelFactory(val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DownloadOptionsViewModel::class.java)) {
            return DownloadOptionsViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
