/*
 * A ViewModelProvider asking for DownloadRollViewModel or any supertype of it gets a new one built
 * with the stored Application; any other class throws IllegalArgumentException.
 */
package com.samsung.android.flipmobile.downloadfile.downloadedroll

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DownloadedRollViewModelFactory(val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DownloadRollViewModel::class.java)) {
            return DownloadRollViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
