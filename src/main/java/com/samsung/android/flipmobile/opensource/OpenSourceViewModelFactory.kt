/*
 * Gives a ViewModelProvider an OpenSourceViewModel built with the Application, and throws
 * IllegalArgumentException for any other requested class.
 */
package com.samsung.android.flipmobile.opensource

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class OpenSourceViewModelFactory(val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check is also true when a supertype of OpenSourceViewModel is asked for, so the
        // cast below still fits T.
        if (modelClass.isAssignableFrom(OpenSourceViewModel::class.java)) {
            return OpenSourceViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
