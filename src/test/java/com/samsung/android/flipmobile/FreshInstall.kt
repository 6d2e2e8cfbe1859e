package com.samsung.android.flipmobile

import android.Manifest
import com.samsung.android.log.FLog
import com.samsung.android.log.db.dependency.DependencyInjector
import com.samsung.android.screensharing.datastore.DataStore
import com.samsung.android.screensharing.datastore.SharedPref
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric runs every test in one process, where the app's singletons outlive the test's
 * application: point them at this test's application, as on a fresh install, with the
 * permissions that the splash asks for granted.
 */
fun freshInstall() {
    val app = RuntimeEnvironment.getApplication()
    SharedPref::class.java.getDeclaredField("mSharedPref").apply { isAccessible = true }.set(SharedPref, null)
    SharedPref.init(app)
    DependencyInjector::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    DependencyInjector.getInstance(app)
    FLog.DEV_LOGGING_ON = DataStore.isKeepLog
    shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS
    )
}
