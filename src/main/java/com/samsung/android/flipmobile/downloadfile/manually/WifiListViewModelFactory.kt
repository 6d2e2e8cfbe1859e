/*
 * Builds WifiListViewModel with the Application it holds whenever the requested class is
 * WifiListViewModel or a supertype of it; anything else throws IllegalArgumentException.
 */
package com.samsung.android.flipmobile.downloadfile.manually

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WifiListViewModelFactory(val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(WifiListViewModel::class.java)) {
            return WifiListViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
