package com.samsung.android.flipmobile.downloadfile.downloadoptions

import android.app.Application

import com.samsung.android.flipmobile.downloadfile.base.BaseViewModel

/**
 * DownloadOptionsViewModel
 *
 * This class is the ViewModel for the DownloadOptionsFragment. It extends BaseViewModel
 * to provide a base implementation for ViewModels in the application, specifically tailored
 * for the Download Options feature.
 *
 * @param application The application instance passed to BaseViewModel.
 */
class DownloadOptionsViewModel(application: Application) : BaseViewModel(application)
