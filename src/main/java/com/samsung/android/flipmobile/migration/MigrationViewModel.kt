/*
 * View model that holds the application and has no members of its own.
 */
package com.samsung.android.flipmobile.migration

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class MigrationViewModel(application: Application) : AndroidViewModel(application) {
}
