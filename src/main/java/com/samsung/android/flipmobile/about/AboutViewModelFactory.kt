/*
 * Builds AboutViewModel instances for a ViewModelProvider, handing each one the Application this
 * factory holds.
 */
package com.samsung.android.flipmobile.about

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AboutViewModelFactory(val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also matches a supertype of AboutViewModel, such as ViewModel itself; any other
        // requested class falls through to the exception.
        if (modelClass.isAssignableFrom(AboutViewModel::class.java)) {
            return AboutViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
