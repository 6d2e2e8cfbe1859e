/*
 * Gives a ViewModelProvider a SplashViewModel built with the FragmentActivity, and throws
 * IllegalArgumentException for any other requested class.
 */
package com.samsung.android.flipmobile.splash

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SplashViewModelFactory(val activity: FragmentActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check is also true when a supertype of SplashViewModel is asked for, so the cast
        // below still fits T.
        if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
            return SplashViewModel(activity) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
