/*
 * Single activity that hosts the navigation graph in my_nav_host_fragment and starts certificate
 * loading when it is created. It logs device details on creation, sends back presses on some
 * destinations to the fragment on screen, and pops to the home page when the "go.to.home.page"
 * intent arrives. popBackStackExcept works on the nav controller's back queue to trim the stack
 * around one destination.
 */
package com.samsung.android.flipmobile.main

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.samsung.android.flipmobile.viewcertificate.CertificateViewModel
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.backQueue
import com.samsung.android.flipmobile.downloadfile.base.ConnectorFragment
import com.samsung.android.flipmobile.library.BrowseRollFragment
import com.samsung.android.flipmobile.sreenshare.ScreenShareFragment
import com.samsung.android.log.FLog

class MainActivity: AppCompatActivity() {

    /**
     * Created on first access, which onCreate makes, and scoped to this activity.
     */
    private val certificateViewModel: CertificateViewModel by lazy {
        ViewModelProvider(this)[CertificateViewModel::class.java]
    }

    /**
     * Takes the first fragment of the nav host's child fragment manager. onBackPressed then casts
     * it to the type it expects for the current destination.
     */
    private fun getCurrentFragment(): Fragment? {
        val host = supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)
        return host?.childFragmentManager?.fragments?.get(0)
    }

    // Drops duplicate entries of the target, then every entry other than the target and the splash screen.
    fun popBackStackExcept(target: NavDestination?) {
        val host = supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)
        val navController = host?.let { it.findNavController() }
        if (navController != null) {
            val backQueue = navController.backQueue
            // The splash entry is found by its destination text and is spared by the removal loop
            // below, as is the root graph, whose text names its start destination.
            val splashDestination = backQueue.find { it.destination !is NavGraph && it.destination.toString().contains("SplashFragment") }?.destination
            FLog.d("Hey", backQueue.map { it.destination.label.toString() }.toString(), "")
            // Duplicates are counted by label, so target must be non-null whenever the queue is
            // non-empty. For example, [graph, splash, home, A, A] with target A gives a count of
            // 2. One inclusive pop of A then leaves [graph, splash, home, A].
            var count =
                if (backQueue.isEmpty()) 0 else backQueue
                    .count { it.destination.label == target!!.label }
            while (count > 1) {
                navController.popBackStack(target!!.id, true)
                count--
            }
            // The size is read once before the loop, and the index still advances after a pop.
            val size = backQueue.size
            var i = 0
            // Continuing the example: at i=2, home is popped inclusively, leaving [graph, splash].
            // A is then navigated to again, giving [graph, splash, A]. At i=3 the index equals the
            // new size, so the loop stops.
            while (i < size) {
                // Popping inside the loop can shrink the queue, so the index is checked against
                // its current size as well as against the size read before the loop.
                if (backQueue.isEmpty() || i >= backQueue.size)
                    break
                val entry = backQueue[i]
                // Root graphs are always kept, along with the target and the splash destination.
                if (entry.destination.id != target?.id && entry.destination.id != splashDestination?.id && entry.destination !is NavGraph) {
                    // The inclusive pop also drops every entry above this one, so the target is
                    // navigated to again to put it back on top when it stood above this entry.
                    navController.popBackStack(entry.destination.id, true)
                    if (backQueue.none { it.destination.id == target?.id }) navController.navigate(target!!.id, null)
                }
                i++
            }
        }
    }

    override fun onBackPressed() {
        // The current destination decides whether the fragment on screen or the default handling
        // processes the press.
        val currentId = findNavController(R.id.my_nav_host_fragment).currentDestination?.id
        when (currentId) {
            // If the cast fails, nothing runs and super is not called, so the press is consumed
            // with no effect.
            R.id.wifiListFragment, R.id.scannerFragment ->
                (getCurrentFragment() as? ConnectorFragment<*>)?.onBackPressed()

            R.id.screenShareFragment ->
                (getCurrentFragment() as? ScreenShareFragment)?.onBackPressed()

            R.id.browserRollFragment ->
                (getCurrentFragment() as? BrowseRollFragment)?.onBackPressed()

            else ->
                super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        // Runs on every onCreate, which includes the activity being recreated.
        certificateViewModel.loadCertificate()

        getDeviceInfo()

    }

    /**
     * Only builds a text block for the debug log. Nothing is stored or returned.
     */
    private fun getDeviceInfo() {

        val deviceName: String = Build.MODEL
        val osVersion: String = Build.VERSION.RELEASE
        val appVersion: String
        val screenSize: DisplayMetrics?
        val width: Int
        val height: Int

        // On API 33 and above, the PackageInfoFlags overload is used. Older levels pass the plain
        // int flag of 0.
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.packageManager?.getPackageInfo(this.packageName,
                PackageManager.PackageInfoFlags.of(0))
        } else {
            packageManager?.getPackageInfo(packageName, 0)
        }

        // A null versionName is logged as an empty string.
        appVersion = packageInfo!!.versionName ?: ""
        screenSize = DisplayMetrics()

        val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // On API 30 and above, the size comes from the bounds of the current window metrics. Older
        // levels fill the DisplayMetrics from the default display instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            width = bounds.width()
            height = bounds.height()
        } else {
            windowManager.defaultDisplay.getMetrics(screenSize)
            width = screenSize.widthPixels
            height = screenSize.heightPixels
        }

        val deviceInfo = StringBuilder()
        deviceInfo.append("Device Name: $deviceName\n")
        deviceInfo.append("Android Version: $osVersion\n")
        deviceInfo.append("App Version: $appVersion\n")
        deviceInfo.append("Screen Size: $width x $height\n")
        FLog.d(MainActivity::class.java.simpleName, "get Device Info", deviceInfo.toString())
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        FLog.d("MainActivity", "onNewIntent: >>>${intent?.action}", "")
        // Only this custom action is handled. Any other action does nothing beyond the log line
        // above.
        if (intent?.action == "go.to.home.page") {
            if (findNavController(R.id.my_nav_host_fragment).currentDestination?.id != R.id.homeFragment) {
                FLog.i("MainActivity", "Go to Home page when standing in app", "")
                // A non-inclusive pop keeps home on top. If home is not in the back stack, the pop
                // returns false and the stack is left as it is.
                findNavController(R.id.my_nav_host_fragment).popBackStack(R.id.homeFragment, false)
            }
        }
    }
}
