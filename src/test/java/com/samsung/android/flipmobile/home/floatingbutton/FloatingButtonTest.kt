/*
 * Shares the screen with a local DisplayServer and checks the floating button overlay and its
 * bottom-sheet menu. setUp works in order: it stores the settings, starts the server, brings
 * MainActivity to Home, then starts ScreenStreamingService with its capture intent, video config
 * and cutout rectangle. It waits until that service asks to start FloatingButtonService, then
 * builds that service from the recorded intent. ActivityManager's list of running services is set
 * by hand at each step. openMenu taps the single overlay and builds the TransparentActivity that
 * the tap starts. tearDown sends the leave command before destroying both services and stopping
 * the server.
 */
package com.samsung.android.flipmobile.home.floatingbutton

import android.app.ActivityManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.findNavController
import com.samsung.android.flipmobile.MainActivity
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.freshInstall
import com.samsung.android.flipmobile.home.floatingbutton.floatingview.common.BottomSheetFragment
import com.samsung.android.flipmobile.home.floatingbutton.floatingview.common.TransparentActivity
import com.samsung.android.flipmobile.service.ScreenStreamingService
import com.samsung.android.screensharing.datastore.DataStore
import com.samsung.android.screensharing.model.DomainData
import com.samsung.android.screensharing.model.VideoConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import signalling.DisplayServer
import java.time.Duration

/** The floating button and its menu while the screen is shared with the display's stand-in. */
@RunWith(RobolectricTestRunner::class)
class FloatingButtonTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Tests read what reached it through received and names().
     */
    private val display = DisplayServer()
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var sharing: ServiceController<ScreenStreamingService>
    private lateinit var floating: ServiceController<FloatingButtonService>

    @Before
    fun setUp() {
        freshInstall()
        // Overlay permission is granted so the button service may add its TYPE_APPLICATION_OVERLAY
        // window.
        ShadowSettings.setCanDrawOverlays(true)
        DataStore.device = "flip"
        DataStore.userName = "Alice"
        DataStore.isNotShowStartScreen = true
        // The display address is localhost, where DisplayServer listens once started.
        DataStore.domainData = DomainData(serverIp = "127.0.0.1")
        display.start()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        await("home") { nav().currentDestination?.label == "HomeFragment" }
        // the service as the share screen starts it; the system lists what runs
        running(ScreenStreamingService::class.java)
        // The capture permission is an empty Intent and the cutout's top is 80. The button's y of
        // 80, asserted in the first test, comes from that top.
        sharing = Robolectric.buildService(ScreenStreamingService::class.java, Intent(app, ScreenStreamingService::class.java)
            .putExtra("data.service.streaming.capture.permission", Intent())
            .putExtra("data.service.streaming", VideoConfig(1350, 1080, 2340, 15))
            .putExtra("cutout_safe_area", Rect(0, 80, 0, 0))).create().startCommand(0, 1)
        // Robolectric records started services but does not run them. peek leaves the intent
        // queued, so nextStartedService below still returns it.
        await("floating button service started") {
            shadowOf(app).peekNextStartedService()?.component?.className == FloatingButtonService::class.java.name
        }
        // Streaming is already on before the button service exists.
        assertEquals("ON_STREAMING", DataStore.webRTCStatus)
        floating = Robolectric.buildService(FloatingButtonService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        // Both services now show as running, as a phone would report them.
        running(ScreenStreamingService::class.java, FloatingButtonService::class.java)
    }

    @After
    fun tearDown() {
        // Leave goes out as a local broadcast first, so sharing ends before the services are
        // destroyed.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("action.service.streaming.execute.from.ui")
            .putExtra("data.service.streaming.execute.from.ui", "data.service.streaming.execute.command.leave"))
        floating.destroy()
        sharing.destroy()
        display.stop()
    }

    private fun nav() = main.get().findNavController(R.id.my_nav_host_fragment)

    /**
     * Replaces the whole running-services list ActivityManager reports with the given classes.
     */
    private fun running(vararg services: Class<out Service>) =
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(services.map {
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, it) }
        })

    /**
     * Unlike a plain wait loop, this fails with "no <what>" once 20 s of wall time pass. Each pass
     * advances fake time by 100 ms and sleeps 10 ms for other threads.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("no $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** The windows over other apps (the activities' windows are in the same list). */
    private fun overlayViews(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
            .filter { (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }

    /** Taps the floating button and opens the menu it starts. */
    private fun openMenu(): TransparentActivity {
        // Cleared first, so nextStartedActivity returns the activity this tap starts.
        shadowOf(app).clearNextStartedActivities()
        // single() also asserts that only one overlay window is up.
        overlayViews().single().performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(TransparentActivity::class.java.name, started.component?.className)
        // The started intent is turned into a live menu activity, since Robolectric only records
        // it.
        val menu = Robolectric.buildActivity(TransparentActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return menu
    }

    /**
     * Menu entries live in the BottomSheetFragment found by its TAG, not in the activity's own
     * layout.
     */
    private fun TransparentActivity.item(id: Int): View =
        (supportFragmentManager.findFragmentByTag(BottomSheetFragment.TAG) as BottomSheetFragment).requireView().findViewById(id)

    @Test
    fun showsItsButtonInTheSafeAreaWhileSharingAndTheTapOpensTheMenu() {
        // The button service runs in the foreground with a notification.
        assertTrue(shadowOf(floating.get()).lastForegroundNotification != null)
        assertEquals(80, (overlayViews().single().layoutParams as WindowManager.LayoutParams).y)
        val menu = openMenu()
        listOf(R.id.txtStopSharing, R.id.txtEditName, R.id.txtReturnToApp).forEach {
            assertEquals(View.VISIBLE, menu.item(it).visibility)
        }
    }

    @Test
    fun stopStopsSharingAtTheDisplayAndTheButtonGoes() {
        val menu = openMenu()
        menu.item(R.id.txtStopSharing).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnStop).performClick()
        // The stop is confirmed in its dialog and then waited on until the status reads stopped.
        await("stopped") { DataStore.webRTCStatus == "STOPPED_STREAMING" }
        assertTrue("stop" in display.received)
        assertTrue(menu.isFinishing)
        // the system ends the service it was asked to stop
        assertEquals(FloatingButtonService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        floating.destroy()
        // Ending the service takes its overlay window away.
        assertTrue(overlayViews().isEmpty())
    }

    @Test
    fun editNameRenamesAtTheDisplay() {
        val menu = openMenu()
        menu.item(R.id.txtEditName).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.txtNameEdtDialog).setText("Alice 2")
        dialog.findViewById<View>(R.id.btnChangeName).performClick()
        // Polls until the display has been told the new name.
        await("new name") { "Alice 2" in display.names() }
        assertTrue(menu.isFinishing)
    }

    @Test
    fun returnToTheAppPopsToHome() {
        // Moving to settings first means returning to the app has to pop back to Home.
        nav().navigate(R.id.action_homeFragment_to_settingFragment)
        await("settings") { nav().currentDestination?.label == "SettingFragment" }
        val menu = openMenu()
        menu.item(R.id.txtReturnToApp).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("go.to.home.page", intent.action)
        // Hands the intent to the running MainActivity, as the system would for an activity
        // already open.
        main.newIntent(intent)
        await("home") { nav().currentDestination?.label == "HomeFragment" }
        await("menu closed") { menu.isFinishing }
    }
}
