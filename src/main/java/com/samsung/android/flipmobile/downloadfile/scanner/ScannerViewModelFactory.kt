/*
 * The provider gets a new ScannerViewModel made with the stored Application when modelClass is
 * ScannerViewModel or a supertype; other classes throw IllegalArgumentException.
 */
package com.samsung.android.flipmobile.downloadfile.scanner

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ScannerViewModelFactory(val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ScannerViewModel::class.java)) {
            return ScannerViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
