/*
 * Robolectric end-to-end tests of screen sharing. Each test starts MainActivity as flip or signage
 * and connects through the app's socket to a DisplayServer in this process. It then checks
 * screens, toasts, DataStore.webRTCStatus and the events the server received. Robolectric does not
 * run started services, so runServices turns the app's start and stop requests for
 * ScreenStreamingService into ServiceControllers and mirrors them in ActivityManager. Every wait
 * pumps services and the main looper together, and StatusByStatus holds the socket thread until
 * each posted status has run.
 */
package com.samsung.android.flipmobile

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.app.NotificationManager
import android.content.res.Configuration
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.media.MediaRouter
import android.media.projection.IMediaProjection
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.samsung.android.flipmobile.service.ScreenStreamingService
import com.samsung.android.screensharing.SocketSSL
import com.samsung.android.screensharing.datastore.DataStore
import io.socket.client.IO
import io.socket.client.Socket
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import signalling.DisplayServer

/**
 * The sharing job as the user does it: from Home or Signage, through ScreenStreamingService, to the
 * display's stand-in (stubs/signalling) on 127.0.0.1:9595, and back to the screens.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenSharingTest {
    /**
     * This is the application Robolectric created for this test; freshInstall points the app's
     * singletons at the same one.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Stays null until startDisplay runs. tearDown stops the server even when destroying the
     * service or activity throws.
     */
    private var display: DisplayServer? = null
    /**
     * Set when runServices handles a start request and cleared on a stop request. Checking service
     * == null is how the tests see the app stop its service.
     */
    private var service: ServiceController<ScreenStreamingService>? = null
    private lateinit var activity: ActivityController<MainActivity>

    @Before
    fun setUp() {
        freshInstall()
        // Adds the location, audio and foreground-service permissions to those freshInstall
        // grants.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION
        )
        // on a Wi-Fi network
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Gives the active network a Wi-Fi transport, which
        // NetworkUtil.getConnectivityStatusString reads as 1.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        // From here on, LiveData posts made off the main thread go through StatusByStatus, until
        // tearDown removes it.
        ArchTaskExecutor.getInstance().setDelegate(StatusByStatus)
    }

    @After
    fun tearDown() {
        // The default executor is restored first, so later tests' posts never block on a latch.
        ArchTaskExecutor.getInstance().setDelegate(null)
        try {
            // The service is destroyed before the activity; both happen before the server is
            // stopped in the finally block.
            service?.destroy()
            if (::activity.isInitialized) activity.pause().stop().destroy()
        } finally {
            display?.stop()
        }
    }

    /**
     * Statuses come on the socket's thread. On a phone each comes a network round trip after the one
     * before, so the main thread has it first; the stand-ins answer at once, so here the socket's
     * thread waits until the main thread has taken each status.
     */
    private object StatusByStatus : TaskExecutor() {
        private val default = DefaultTaskExecutor()
        override fun executeOnDiskIO(runnable: Runnable) = default.executeOnDiskIO(runnable)
        override fun isMainThread() = default.isMainThread
        override fun postToMainThread(runnable: Runnable) {
            // One latch per post; the main thread counts it down only after the runnable has run.
            val taken = CountDownLatch(1)
            default.postToMainThread { runnable.run(); taken.countDown() }
            // Only a background caller waits, for up to 5 seconds; a caller on the main thread
            // must not wait, or the runnable could never run. If the wait times out, the caller
            // simply continues.
            if (!isMainThread) taken.await(5, TimeUnit.SECONDS)
        }
    }

    private fun startDisplay(roomSize: Int = 50) {
        // roomSize is passed to the server as its capacity; aFullRoomIsRefused uses 0.
        display = DisplayServer(DisplayServer.PORT, "Display", roomSize).start()
    }

    private fun start(device: String) {
        DataStore.device = device
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Flip lands on HomeFragment and any other device on SignageFragment; waitFor hands the
        // label string to the condition as it.
        waitFor(if (device == "flip") "HomeFragment" else "SignageFragment") { label == it }
    }

    /**
     * Read fresh on every access, since the activity's destination changes during a test.
     */
    private val label get() = activity.get().findNavController(R.id.my_nav_host_fragment).currentDestination?.label

    /**
     * The nav host's first child fragment is the destination on screen; the !! throws if the nav
     * host is missing.
     */
    private val screen: Fragment
        get() = activity.get().supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!
            .childFragmentManager.fragments[0]

    /**
     * Looks only inside the current destination's view, so views of a screen already navigated
     * away from are not found.
     */
    private fun <T : View> view(id: Int): T = screen.requireView().findViewById(id)

    private fun click(id: Int) {
        view<View>(id).performClick()
        // Running the looper after each click or text change lets the listeners and navigation it
        // set off finish before the next step.
        idle()
    }

    private fun type(id: Int, text: String) {
        view<EditText>(id).setText(text)
        idle()
    }

    /**
     * Advances the paused main looper by 50 ms and runs everything due in that time, including
     * delayed posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Runs the main thread and the app's services until the condition holds. */
    private fun waitFor(what: String, condition: (String) -> Boolean) {
        // Allows 10 seconds of wall-clock time. Services, looper and a short sleep repeat until
        // the condition holds; otherwise the assertion fails with "no" plus the text.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            runServices()
            idle()
            if (condition(what)) return
            assertTrue("no $what", System.currentTimeMillis() < end)
            // The sleep lets the socket and server threads make progress between passes.
            Thread.sleep(10)
        }
    }

    /** What the system does with ScreenStreamingService when the app starts or stops it. */
    private fun runServices() {
        val shadowApp = shadowOf(app)
        val ours = ScreenStreamingService::class.java.name
        // Stops are handled before starts. So a stop and a restart queued in the same pass end
        // with a fresh service running, and the running list shows it.
        generateSequence { shadowApp.nextStoppedService }.filter { it.component?.className == ours }.forEach {
            service?.destroy()
            service = null
            running(false)
        }
        generateSequence { shadowApp.nextStartedService }.filter { it.component?.className == ours }.forEach {
            // Any earlier controller is destroyed first, so each start request yields a newly
            // created service that receives one startCommand with start id 1.
            service?.destroy()
            running(true)
            service = Robolectric.buildService(ScreenStreamingService::class.java, it).create().startCommand(0, 1)
        }
    }

    /**
     * Publishes either ScreenStreamingService as the one running service or an empty list, for app
     * code that asks ActivityManager.
     */
    private fun running(running: Boolean) {
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(
            if (running) listOf(ActivityManager.RunningServiceInfo().apply {
                service = ComponentName(app, ScreenStreamingService::class.java)
            }) else emptyList()
        )
    }

    /** Connect → the display's IP → the name → screen-capture consent. */
    private fun connect(name: String) {
        click(R.id.btnConnect)
        waitFor("ScreenShareFragment") { label == it }
        type(R.id.edtDomain, "127.0.0.1")
        click(R.id.btnNext)
        type(R.id.edtUsername, name)
        click(R.id.btnNext)
        // The name step launches the screen-capture consent activity for a result, and it is
        // answered here as granted.
        val consentRequest = shadowOf(activity.get()).nextStartedActivityForResult
        shadowOf(activity.get()).receiveResult(consentRequest.intent, Activity.RESULT_OK, Intent().putExtras(Bundle().apply {
            // the system's token for the granted projection
            putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION",
                Binder().apply { attachInterface(IMediaProjection.Default(), IMediaProjection.Stub.DESCRIPTOR) })
        }))
        idle()
    }

    private fun text(id: Int) = view<TextView>(id).text.toString()

    private fun string(id: Int, vararg args: Any) = app.getString(id, *args)

    /**
     * Only a dialog that is still showing counts, so a dismissed dialog gives null.
     */
    private fun dialogButton(id: Int): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(id)

    private fun pressInDialog(id: Int) {
        // The dialog can appear only after socket replies arrive, hence the wait before clicking.
        waitFor("dialog button") { dialogButton(id) != null }
        dialogButton(id)!!.performClick()
        idle()
    }

    /** Connects from Home and confirms the start dialog; the display shows the phone. */
    private fun share() {
        startDisplay()
        start("flip")
        connect("Alice")
        pressInDialog(R.id.btnScreenShareStart)
        // share ends with a running stream, the starting state for the tests that act on one.
        waitFor("sharing") { DataStore.webRTCStatus == "ON_STREAMING" }
    }

    private fun assertIdleHome() {
        // Idle means Home is shown, the Connect label is back on the button, and the status button
        // is hidden.
        waitFor("idle Home") { label == "HomeFragment" && text(R.id.btnConnect) == string(R.string.COM_BORDERLESS_DEVICE_CONNECT) }
        assertEquals(View.GONE, view<View>(R.id.btnStatus).visibility)
    }

    @Test
    fun connectFromHomeStartsSharingWithTheDisplay() {
        startDisplay()
        start("flip")
        connect("Alice")
        waitFor("service") { service != null }
        // The service must have gone to the foreground with notification id 1337.
        assertEquals(1337, shadowOf(service!!.get()).lastForegroundNotificationId)
        waitFor("HomeFragment") { label == it }
        // The toast names the display by the name given to the server's constructor.
        assertEquals(string(R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_CONNECTED_TO_DOT, "Display"), ShadowToast.getTextOfLatestToast())
        assertEquals(string(R.string.COM_SID_CONNECTED), text(R.id.btnStatus))
        pressInDialog(R.id.btnScreenShareStart)
        waitFor("sharing") { text(R.id.btnStatus) == string(R.string.EBD_SHARE_SHARING) }
        assertEquals("ON_STREAMING", DataStore.webRTCStatus)
        assertEquals(string(R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_IS_CONNECTED_TO, "Alice", "Display"), text(R.id.tvScreenShareDescription))
        // The server must list exactly one member, under the name typed during connect.
        assertEquals(listOf("Alice"), display!!.names().toList())
    }

    @Test
    fun signageSharesByItselfWhenTheStartScreenIsOffAndItsDisconnectLeaves() {
        // With the start screen turned off, signage streams as soon as it connects, without the
        // start dialog.
        DataStore.isNotShowStartScreen = true
        startDisplay()
        start("SIGNAGE")
        connect("Alice")
        waitFor("sharing") { label == "SignageFragment" && text(R.id.btnStatus) == string(R.string.EBD_SHARE_SHARING) }
        assertEquals("ON_STREAMING", DataStore.webRTCStatus)
        assertEquals(string(R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_IS_SCREEN_SHARING_WITH, "Alice", "Display"), text(R.id.txtScreenShareDescription))

        click(R.id.btnConnect)
        pressInDialog(R.id.btnDisconnect)
        // Leaving must both stop the service and empty the server's member list.
        waitFor("left") { service == null && display!!.names().isEmpty() }
        // received holds the event names the server got, so "leave" must have been sent.
        assertTrue("leave" in display!!.received)
        assertEquals("LEAVE", DataStore.webRTCStatus)
        assertEquals(string(R.string.COM_BORDERLESS_DEVICE_CONNECT), text(R.id.btnConnect))
    }

    @Test
    fun cancelInTheStartDialogStopsTheStream() {
        startDisplay()
        start("flip")
        connect("Alice")
        pressInDialog(R.id.btnScreenShareCancel)
        waitFor("stop") { "stop" in display!!.received }
        // the display's "stopped" answer is not reported after a cancel
        waitFor("connected") { text(R.id.btnStatus) == string(R.string.COM_SID_CONNECTED) }
        assertEquals("CANCEL_STREAMING", DataStore.webRTCStatus)
        // A cancel keeps the phone in the room under its name.
        assertEquals(listOf("Alice"), display!!.names().toList())
    }

    /** In the background STREAMING posts the start notification; the action of that title answers it. */
    private fun answerStartNotification(action: String) {
        startDisplay()
        start("flip")
        connect("Alice")
        // Marks the app's process with foreground-service importance, which the app treats as
        // being in the background. The start request then comes as notification 1005 rather than
        // as a dialog.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
            pkgList = arrayOf(app.packageName)
        }))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor("start notification") { notifications.getNotification(1005) != null }
        assertEquals(null, dialogButton(R.id.btnScreenShareStart))
        // single throws unless exactly one action carries that title.
        val pending = notifications.getNotification(1005).actions.single { it.title == action }.actionIntent
        // the system keeps a copy of each action's intent; Robolectric keeps the one object that
        // the app goes on to fill in for the next action
        app.sendBroadcast(Intent(shadowOf(pending).savedIntent).putExtra("notification_id", action))
        // The notification must be cancelled once its action has been answered.
        waitFor("dismissed") { notifications.getNotification(1005) == null }
    }

    @Test
    fun startInTheBackgroundNotificationStartsSharing() {
        answerStartNotification("START")
        waitFor("sharing") { DataStore.webRTCStatus == "ON_STREAMING" }
    }

    @Test
    fun cancelInTheBackgroundNotificationStopsTheStream() {
        answerStartNotification("CANCEL")
        waitFor("stop") { "stop" in display!!.received }
        assertEquals("CANCEL_STREAMING", DataStore.webRTCStatus)
    }

    @Test
    fun cancelInTheConnectingDialogStopsTheService() {
        startDisplay()
        start("flip")
        connect("Alice")
        // The service started by connect must be running first, so the later null shows that the
        // cancel is what stopped it.
        runServices()
        assertTrue(service != null)
        pressInDialog(R.id.btnCancel)
        waitFor("stopped service") { service == null }
        // Cancelling leaves the connect screen in place rather than returning Home, and the
        // connecting dialog is gone.
        assertEquals("ScreenShareFragment", label)
        assertEquals(null, dialogButton(R.id.btnCancel))
    }

    @Test
    fun theDisplayStoppingTheStreamLeavesThePhoneConnected() {
        share()
        // stopSharing ends only the stream: the phone stays a member and its service keeps
        // running.
        display!!.stopSharing("Alice")
        waitFor("stopped") { DataStore.webRTCStatus == "STOPPED_STREAMING" }
        waitFor("connected") { text(R.id.btnStatus) == string(R.string.COM_SID_CONNECTED) }
        assertEquals(string(R.string.COM_LFD_SID_MFLIP_CBMAR_SCREEN_SHARING_STOPPED), ShadowToast.getTextOfLatestToast())
        assertTrue(service != null)
    }

    @Test
    fun theDisplayKickingThePhoneDisconnectsIt() {
        share()
        // kick removes the phone from the room. The app must show the disconnected toast, stop its
        // service and return to an idle Home.
        display!!.kick("Alice")
        waitFor("stopped service") { service == null }
        assertTrue(ShadowToast.showedToast(string(R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_DISCONNECTED_FROM, "Display")))
        assertEquals("LEAVE", DataStore.webRTCStatus)
        assertIdleHome()
    }

    @Test
    fun choosingAMediaRouteLeavesTheDisplay() {
        share()
        val router = app.getSystemService(MediaRouter::class.java)
        // A user route is added and selected, then the default route is selected for live video.
        // After these route changes the app must leave the display and stop its service.
        val other = router.createUserRoute(router.createRouteCategory("Other", false)).also { router.addUserRoute(it) }
        router.selectRoute(MediaRouter.ROUTE_TYPE_USER, other)
        router.selectRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, router.defaultRoute)
        waitFor("left") { service == null && display!!.names().isEmpty() }
        assertEquals("LEAVE", DataStore.webRTCStatus)
        assertIdleHome()
    }

    @Test
    fun powerOffLeavesTheDisplay() {
        share()
        // ACTION_SHUTDOWN is the broadcast the system sends on power off; the app must leave the
        // display when it gets it.
        app.sendBroadcast(Intent(Intent.ACTION_SHUTDOWN))
        waitFor("left") { service == null && display!!.names().isEmpty() }
        assertEquals("LEAVE", DataStore.webRTCStatus)
    }

    @Test
    fun renamingWhileConnectedRenamesThePhoneOnTheDisplay() {
        share()
        click(R.id.imgSetting)
        click(R.id.layoutEditName)
        waitFor("EditNameFragment") { label == it }
        type(R.id.edtUsername, "Bob")
        click(R.id.btnSaveName)
        // The display must list only the new name, so the rename replaces the member instead of
        // adding a second one.
        waitFor("new name") { display!!.names().toList() == listOf("Bob") }
        assertEquals("Bob", DataStore.userName)
    }

    /** The size of the display that the capture draws into. */
    private fun capture(): Point? = app.getSystemService(DisplayManager::class.java).displays
        .firstOrNull { it.name == "WebRTC_ScreenCapture" }?.let { Point().also(it::getRealSize) }

    @Test
    fun rotationAndTheDisplaysResolutionRequestsChangeTheCapture() {
        share()
        // the display asked for its tiled size once it had the answer
        waitFor("low capture") { capture()?.y == 960 }
        // Removing the earlier event means the next wait matches only the answer to this
        // high-resolution request.
        display!!.received.remove("resolutionChanged")
        display!!.requestResolution("Alice", high = true)
        waitFor("high capture") { capture()?.y == 1350 && "resolutionChanged" in display!!.received }
        // Calls the service's handler directly with a landscape copy of the configuration.
        service!!.get().onConfigurationChanged(Configuration(app.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
        })
        // In landscape the long side, 1350, becomes the capture's width.
        waitFor("landscape capture") { capture()?.x == 1350 }
        // The stream must stay on through all three changes.
        waitFor("sharing") { DataStore.webRTCStatus == "ON_STREAMING" }
    }

    @Test
    fun nextIsEnabledOnlyForAValidPinOrIp() {
        start("flip")
        click(R.id.btnConnect)
        waitFor("ScreenShareFragment") { label == it }
        // 16777216 is one more than 16777215, which the check below must accept. "127.0.0" and
        // "display" are neither a valid PIN nor a valid IP.
        for (entry in listOf("16777216", "127.0.0", "display")) {
            type(R.id.edtDomain, entry)
            // The entry doubles as the assertion message, so a failure names the input that was
            // wrongly accepted.
            assertEquals(entry, false, view<View>(R.id.btnNext).isEnabled)
        }
        type(R.id.edtDomain, "16777215")
        assertTrue(view<View>(R.id.btnNext).isEnabled)
        type(R.id.edtDomain, "127.0.0.1")
        assertTrue(view<View>(R.id.btnNext).isEnabled)
    }

    @Test
    fun noDisplayShowsUnableToConnect() {
        // No startDisplay here, so nothing listens on the address. The connect fails, and the
        // dialog's OK must return Home with the service stopped.
        start("flip")
        connect("Alice")
        pressInDialog(R.id.btnOk)
        waitFor("HomeFragment") { label == it && service == null }
        assertEquals("LEAVE", DataStore.webRTCStatus)
    }

    @Test
    fun aNameAlreadyInTheRoomIsRefused() {
        startDisplay()
        // A second socket.io client with the same TLS setup joins first, so the name is already
        // taken in the room.
        val otherPhone = IO.socket("https://127.0.0.1:9595/", IO.Options().also { SocketSSL.set(app, it) })
        otherPhone.on(Socket.EVENT_CONNECT) { otherPhone.emit("join", "Alice", "android") }
        otherPhone.connect()
        try {
            waitFor("the other Alice") { "Alice" in display!!.names() }
            start("flip")
            connect("Alice")
            // The app must refuse with the same-name toast, stop its service, and stay on the
            // connect screen.
            waitFor("refused") { ShadowToast.getTextOfLatestToast() == string(R.string.COM_IDS_ERR_EXIST_SAME_NAME) && service == null }
            assertEquals("ScreenShareFragment", label)
        } finally {
            // Closing the client in finally keeps its connection from lasting past this test.
            otherPhone.close()
        }
    }

    @Test
    fun aFullRoomIsRefused() {
        // A capacity of 0 makes the server refuse any join.
        startDisplay(roomSize = 0)
        start("flip")
        connect("Alice")
        waitFor("refused") {
            // The toast's count is the string "50", whatever roomSize was passed to the server.
            ShadowToast.getTextOfLatestToast() == string(R.string.COM_LFD_SID_FLIP_MIX_CBJUN_CONNECTION_LIST_FULL_APP_DEVICE,
                string(R.string.COM_LFD_SID_WMA_CBAPR_SMARTVIEW_PLUS), "50") && service == null
        }
    }
}
