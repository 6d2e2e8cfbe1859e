/*
 * Builds SupportViewModel with the given Application for ViewModelProvider. A requested class that
 * is neither SupportViewModel nor one of its supertypes throws IllegalArgumentException.
 */
package com.samsung.android.flipmobile.support_log

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SupportViewModelFactory(val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SupportViewModel::class.java)
        ) {
            return SupportViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
