/*
 * Robolectric tests of the app's start. Each test resets to a fresh install and builds
 * MainActivity. It then runs the main looper until the navigation controller shows an expected
 * destination, and checks where the saved device choice leads on a later start. The helpers work
 * only on the activity controller they are given; screenshot writes the window as a PNG under
 * target.
 */
package com.samsung.android.flipmobile

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.navigation.findNavController
import com.samsung.android.flipmobile.databinding.FragmentLaunchModeBinding
import com.samsung.android.screensharing.datastore.DataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The start: App and MainActivity from splash to the first screen, as on a phone. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityStartTest {

    @Before
    fun setUp() {
        // The shared singletons are reset before every test, so a device choice saved by one test
        // does not steer the next.
        freshInstall()
    }

    /**
     * setup() runs the activity through create, start, resume and visible. Getting past the splash
     * still needs the looper to be run by waitFor.
     */
    private fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup()

    /** Runs the main looper until the shown destination has the given label. */
    private fun ActivityController<MainActivity>.waitFor(label: String): ActivityController<MainActivity> {
        val nav = get().findNavController(R.id.my_nav_host_fragment)
        // The wait has a 20-second wall-clock limit. On timeout the loop ends and the assertion
        // below fails, naming the label actually shown.
        val end = System.currentTimeMillis() + 20_000
        while (nav.currentDestination?.label != label && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // idleFor only advances the paused main looper's clock, so the short sleep gives
            // background threads real time to run.
            Thread.sleep(10)
        }
        assertEquals(label, nav.currentDestination?.label)
        return this
    }

    private fun ActivityController<MainActivity>.screenshot(name: String) {
        val root = get().window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Takes the nav host's first child fragment, which is the destination on screen. The !! calls
     * throw if no fragment or view is attached.
     */
    private fun FragmentLaunchModeBinding(controller: ActivityController<MainActivity>) =
        controller.get().supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!
            .childFragmentManager.fragments[0].view!!

    @Test
    fun firstRunGoesToLaunchModeAndFlipLandsOnHomeThenNextStartSkipsLaunchMode() {
        val first = start().waitFor("LaunchModeFragment")
        first.screenshot("start")
        FragmentLaunchModeBinding(first).findViewById<android.view.View>(R.id.ctlFlip).performClick()
        first.waitFor("HomeFragment")
        assertEquals("flip", DataStore.device)
        // The first activity is destroyed before the second start, so the second start must skip
        // LaunchModeFragment from the stored choice alone.
        first.pause().stop().destroy()

        start().waitFor("HomeFragment")
    }

    @Test
    fun choosingSignageLandsOnSignageAndStaysThereOnTheNextStart() {
        val first = start().waitFor("LaunchModeFragment")
        FragmentLaunchModeBinding(first).findViewById<android.view.View>(R.id.ctlSignage).performClick()
        first.waitFor("SignageFragment")
        assertEquals("SIGNAGE", DataStore.device)
        first.pause().stop().destroy()

        start().waitFor("SignageFragment")
    }

    @Test
    fun trimmingKeepsTheRootGraphAndOneCopyOfAScreenBelowAnother() {
        DataStore.device = "flip"
        val activity = start().waitFor("HomeFragment").get()
        val nav = activity.findNavController(R.id.my_nav_host_fragment)
        nav.navigate(R.id.settingFragment)
        // After navigating from Home to the settings screen, popping back to the home node must
        // leave only the graph root and a single Home entry.
        activity.popBackByFragment(nav.graph.findNode(R.id.homeFragment))
        assertEquals(listOf(R.id.nav_graph, R.id.homeFragment), nav.backQueue.map { it.destination.id })
    }

    @Test
    fun mediaPermissionsRevokedAfterTheFirstStartAreAskedForWithoutTheRefusedToast() {
        DataStore.device = "flip"
        // The first start runs with all four media and notification permissions granted. Revoking
        // two of them afterwards checks that the second start still reaches Home without a refusal
        // toast.
        start().waitFor("HomeFragment").pause().stop().destroy()
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO
        )
        start().waitFor("HomeFragment")
        assertNull(ShadowToast.getLatestToast())
    }
}
