/*
 * Hosts the navigation graph for the whole app and logs device details once the layout is set.
 * Back presses on a few destinations are handed to the foreground fragment's own handler, and any
 * other destination falls back to the dispatcher. A "go.to.home.page" intent unwinds the back
 * stack to home. popBackByFragment trims the back stack so that the given destination appears once
 * and, apart from graph entries, only the splash entry stays beside it.
 */
package com.samsung.android.flipmobile

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BuildCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import com.samsung.android.flipmobile.downloadfile.base.ConnectorFragment
import com.samsung.android.flipmobile.library.BrowseRollFragment
import com.samsung.android.flipmobile.sreenshare.ScreenShareFragment
import com.samsung.android.flipmobile.utils.DeviceInfoUtil
import com.samsung.android.log.FLog

@BuildCompat.PrereleaseSdkCheck
class MainActivity : AppCompatActivity() {
    companion object {
        /**
         * Used as the log tag in every FLog call in this class.
         */
        val TAG: String = MainActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val detailedInfo = DeviceInfoUtil.getDeviceInfo(this)
        FLog.d(TAG, "get Device Info", detailedInfo)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Each cast below expects the first child fragment of the nav host to be the fragment for
        // the current destination.
        when (findNavController(R.id.my_nav_host_fragment).currentDestination?.id) {
            R.id.screenShareFragment -> {
                (getForegroundFragment() as ScreenShareFragment).onBackPressed()
            }

            R.id.scannerFragment, R.id.wifiListFragment -> {
                (getForegroundFragment() as ConnectorFragment<*>).onBackPressed()
            }

            R.id.browserRollFragment -> {
                (getForegroundFragment() as BrowseRollFragment).onBackPressed()
            }

            else -> {
                // Destinations that have no handler of their own get the default back handling.
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        FLog.d(TAG, "onNewIntent: >>>" + intent?.action)

        if (intent?.action == "go.to.home.page") {
            // When home is already current nothing is popped. Otherwise a non-inclusive pop keeps
            // home and removes everything above it.
            if (findNavController(R.id.my_nav_host_fragment).currentDestination?.id
                != R.id.homeFragment
            ) {
                FLog.e(
                    TAG,
                    "Go to Home page when standing in app"
                )
                findNavController(R.id.my_nav_host_fragment).popBackStack(
                    R.id.homeFragment,
                    false
                )
            }
        }
    }

    /**
     * Returns the first fragment in the nav host's child fragment manager, or null when there is
     * no nav host.
     */
    private fun getForegroundFragment(): Fragment? {
        val navHostFragment: Fragment? =
            supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)

        return navHostFragment?.childFragmentManager?.fragments?.get(0)
    }

    /**
     * Duplicates are matched by label, while the later pops use ids.
     */
    fun popBackByFragment(destination: NavDestination?) {
        val navHostFragment: Fragment? =
            supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)
        navHostFragment?.run {
            val destinationBackQueue =
                findNavController().backQueue

            // A fragment destination's toString includes its class name, which is how the splash
            // entry is found. The root graph's toString names its start destination too, so it is
            // passed over here and spared by the loop below.
            val splashFragmentNavDestination =
                destinationBackQueue.find {
                    it.destination !is NavGraph && it.destination.toString().contains("SplashFragment")
                }?.destination

            FLog.d("Hey", destinationBackQueue.map { it.destination.label }.toString())
            // For example, labels [Splash, Home, A, Home] with destination Home give a count of 2.
            // One inclusive pop then removes the topmost Home.
            var count = destinationBackQueue.count { it.destination.label == destination!!.label }

            // Drop duplicate entries of the destination until only one remains
            while (count > 1) {
                findNavController().popBackStack(destination!!.id, true)
                count--
            }

            // Pop every entry that is neither the destination nor the splash screen
            val size = findNavController().backQueue.size
            // The size is read once, but each pop shrinks the queue, so the guard on the next line
            // stops reads past its current end.
            for (index in 0 until size) {
                if (findNavController().backQueue.isEmpty() || index >= findNavController().backQueue.size) {
                    break
                }
                // Entries are read through a fresh controller call each time, because earlier pops
                // shift the queue.
                val destinationId = findNavController().backQueue[index].destination.id
                if (destinationId != destination?.id
                    && destinationId != splashFragmentNavDestination?.id
                    && findNavController().backQueue[index].destination !is NavGraph
                ) {
                    findNavController().popBackStack(destinationId, true)
                    // The inclusive pop also drops every entry above this one: navigating puts the
                    // destination back on top when it stood above the removed entry.
                    if (findNavController().backQueue.none { it.destination.id == destination?.id }) {
                        findNavController().navigate(destination!!.id)
                    }
                }
            }
        }
    }
}
