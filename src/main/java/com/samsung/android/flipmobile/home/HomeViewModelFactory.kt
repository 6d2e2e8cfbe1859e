/*
 * Supplies HomeViewModel, constructed with the held Application, for HomeViewModel or any of its
 * supertypes; a request for an unrelated class throws IllegalArgumentException.
 */
package com.samsung.android.flipmobile.home

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeViewModelFactory(val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            return HomeViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
