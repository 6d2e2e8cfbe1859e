/*
 * Gives a ViewModelProvider a BrowserRollViewModel built with the Application, and throws
 * IllegalArgumentException for any other requested class.
 */
package com.samsung.android.flipmobile.library

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FileLibraryViewModelFactory(val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check is also true when a supertype of BrowserRollViewModel is asked for, so the
        // cast below still fits T.
        if (modelClass.isAssignableFrom(BrowserRollViewModel::class.java)) {
            return BrowserRollViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
