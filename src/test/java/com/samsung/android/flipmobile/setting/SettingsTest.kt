/*
 * Robolectric tests drive MainActivity from Home into Settings and check, by navigation
 * destination label and DataStore values, where each settings row leads and what it stores. Every
 * test starts from freshInstall with the device set to flip. A local broadcast receiver records
 * each command the UI sends to the streaming service, so tests can assert the exact list of
 * commands. Helpers advance the main looper after each click or back press so navigation settles
 * before the next check. openSettings must run before any view lookup, because it is what creates
 * the activity.
 */
package com.samsung.android.flipmobile.setting

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.samsung.android.flipmobile.MainActivity
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.about.AboutFragment
import com.samsung.android.flipmobile.freshInstall
import com.samsung.android.flipmobile.service.ScreenStreamingService
import com.samsung.android.screensharing.WebRTCStatus
import com.samsung.android.screensharing.datastore.DataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.time.Duration
import javax.naming.ldap.LdapName

/** Settings and the screens it opens: launch mode, certificate, about, open source, edit name. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * The Robolectric application, used for the broadcast manager, package manager shadow, system
     * services and string resources.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned only by openSettings; any helper that reads views fails with an
     * uninitialized-property error if a test calls it first.
     */
    private lateinit var activity: MainActivity
    /**
     * Command extras are collected in arrival order and compared as whole lists, so an extra or
     * repeated command fails a test.
     */
    private val commands = mutableListOf<String>()
    /**
     * Records the streaming command carried by every broadcast that matches the filter registered
     * in setUp.
     */
    private val commandReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The !! makes a broadcast without this extra throw inside the receiver rather than
            // add a null to the list.
            commands += intent.getStringExtra("data.service.streaming.execute.from.ui")!!
        }
    }

    @Before
    fun setUp() {
        // Resets stored state, so defaults such as the hidden support log row hold at the start of
        // each test.
        freshInstall()
        DataStore.device = "flip"
        // Registered before the activity exists, so no command sent during a test is missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(commandReceiver, IntentFilter("action.service.streaming.execute.from.ui"))
    }

    /**
     * Pairs with the registration in setUp so the receiver does not outlive the test.
     */
    @After
    fun tearDown() = LocalBroadcastManager.getInstance(app).unregisterReceiver(commandReceiver)

    /**
     * Advances the Robolectric main-looper clock by 500 ms, running every task posted or delayed
     * within that window so screen transitions finish.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    /**
     * Gives null when the nav controller has no current destination, and null never equals a label
     * string.
     */
    private fun label() = activity.findNavController(R.id.my_nav_host_fragment).currentDestination?.label
    private fun view(id: Int): View = activity.findViewById(id)
    /**
     * Throws a ClassCastException if the id is not a TextView.
     */
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    /**
     * Each click and back press idles afterwards, so the next assertion sees the settled screen.
     */
    private fun click(id: Int) { view(id).performClick(); idle() }
    private fun back() { activity.onBackPressed(); idle() }

    /**
     * Polls against a 20-second wall-clock deadline, idling between checks, then asserts so that a
     * timeout reports both the expected and the actual label.
     */
    private fun waitFor(label: String) {
        val end = System.currentTimeMillis() + 20_000
        while (label() != label && System.currentTimeMillis() < end) idle()
        assertEquals(label, label())
    }

    /** Starts on Home and opens Settings with its gear. */
    private fun openSettings() {
        // setup() takes the activity through create, start and resume, so the nav host and its
        // start destination exist.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("HomeFragment")
        click(R.id.imgSetting)
        assertEquals("SettingFragment", label())
    }

    /** The sharing service is up and joined to a display. */
    private fun connected() {
        // Makes the ActivityManager shadow report ScreenStreamingService as running; together with
        // the JOINED status below, this is the connected state the test sets up.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, ScreenStreamingService::class.java) }))
        DataStore.webRTCStatus = WebRTCStatus.JOINED.name
    }

    @Test
    fun eachRowOpensItsScreenAndSupportShowsOnlyWhileLogging() {
        openSettings()
        // After freshInstall isShowLog is false, so the device row shows and the support log row
        // stays hidden.
        assertEquals(View.VISIBLE, view(R.id.layoutSelectDevice).visibility)
        assertEquals(View.GONE, view(R.id.layoutSelectLog).visibility)
        // Rows are opened one at a time, and back must return to Settings before the next row is
        // clicked, or the click would target a view that is not on screen.
        for ((row, screen) in listOf(R.id.layoutViewCert to "CertificateFragment", R.id.layoutAboutApp to "AboutFragment",
                R.id.layoutEditName to "EditNameFragment", R.id.layoutSelectDevice to "LaunchModeFragment")) {
            click(row)
            assertEquals(screen, label())
            back()
            assertEquals("SettingFragment", label())
        }
        // Setting the flag while Settings is shown changes nothing on screen; going back to Home
        // and reopening Settings builds a new screen that reads it.
        DataStore.isShowLog = true
        back()
        click(R.id.imgSetting)
        assertEquals(View.VISIBLE, view(R.id.layoutSelectLog).visibility)
        click(R.id.layoutSelectLog)
        assertEquals("SupportFragment", label())
    }

    @Test
    fun pickingSignageStoresItAndOpensSignageWhoseGearOpensSettings() {
        openSettings()
        // When opened from Settings, the launch mode screen shows its back button.
        click(R.id.layoutSelectDevice)
        assertEquals(View.VISIBLE, view(R.id.imbBackLauncherScreen).visibility)
        click(R.id.ctlSignage)
        assertEquals("SignageFragment", label())
        // The choice is stored as upper-case SIGNAGE, unlike the lower-case flip set in setUp.
        assertEquals("SIGNAGE", DataStore.device)
        click(R.id.btnSetting)
        assertEquals("SettingFragment", label())
    }

    @Test
    fun switchingWhileConnectedAsksThenSwapsTheDeviceLeavesAndRoutesAndCancelKeepsIt() {
        // connected must run before openSettings, so the connected state is in place when the
        // launch mode choice is made.
        connected()
        openSettings()
        click(R.id.layoutSelectDevice)
        click(R.id.ctlSignage)
        // Cancel in the disconnect dialog keeps the device as flip, stays on launch mode and
        // closes the dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancelDisconnect).performClick()
        idle()
        assertEquals("flip", DataStore.device)
        assertEquals("LaunchModeFragment", label())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // Choosing signage again opens a new dialog, which getLatestDialog then returns.
        click(R.id.ctlSignage)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDisconnect).performClick()
        idle()
        assertEquals("SIGNAGE", DataStore.device)
        assertEquals("SignageFragment", label())
        // Exactly one command, the leave request, is broadcast; any other command would fail this
        // check.
        assertEquals(listOf("data.service.streaming.execute.command.leave"), commands)
    }

    @Test
    fun certificateShowsTheAssetsNameAndVersionAndTripleTapRunsTheDeveloperCheck() {
        // The expected certificate is read from the asset file on disk, relative to the directory
        // the tests run in, and parsed as X.509.
        val cert = File("src/main/assets/sss_ca_cert.crt").inputStream()
            .use { CertificateFactory.getInstance("X.509").generateCertificate(it) } as X509Certificate
        // Logging is turned on first, so the expiration date is shown and the developer check has
        // something to turn off.
        DataStore.isShowLog = true
        openSettings()
        click(R.id.layoutViewCert)
        // The certificate name is filled in asynchronously, so the test polls for up to 10 seconds
        // until the field is non-empty.
        val end = System.currentTimeMillis() + 10_000
        while (text(R.id.tvCertName).isEmpty() && System.currentTimeMillis() < end) idle()
        // The shown name is the CN value of the subject distinguished name; first throws if the
        // subject has no CN.
        assertEquals(LdapName(cert.subjectX500Principal.name).rdns.first { it.type == "CN" }.value, text(R.id.tvCertName))
        // The version text is the resource string formatted with the certificate's version number,
        // so version 3 gives that string with 3 inserted.
        assertEquals(app.getString(R.string.COM_IDS_VERSION, cert.version.toString()), text(R.id.tvCertVersion))
        assertEquals(View.VISIBLE, view(R.id.tvExpirationDate).visibility)

        // Three clicks with no idle between them count as one triple tap.
        repeat(3) { view(R.id.imgProject).performClick() }
        idle()
        // Util.MyAppBuildConfig.isDeveloperMode is false on this build, so the check turns logging off
        assertFalse(DataStore.isShowLog)
        assertEquals(View.GONE, view(R.id.tvExpirationDate).visibility)
    }

    @Test
    fun aboutShowsTheVersionAndWithoutAPlayStoreTheLatestVersionTextThenOpenSource() {
        openSettings()
        click(R.id.layoutAboutApp)
        assertEquals("Version 1.0.0", text(R.id.tvAppVersion))
        // Play's update check fails here (InstallException ERROR_PLAY_STORE_NOT_FOUND); only its
        // success is handled, so the screen keeps its first state
        assertEquals(app.getString(R.string.COM_LFD_SID_MFLIP_CAMAR_THE_LATEST_VER_ALREADY_INSTALL), text(R.id.tvLatestVersion))
        // The update button stays hidden while no update has been reported.
        assertEquals(View.GONE, view(R.id.btnAppUpdate).visibility)
        click(R.id.btnOpenSource)
        assertEquals("OpenSourceFragment", label())
        assertTrue(text(R.id.txvTitle).isNotEmpty())
    }

    @Test
    fun updateButtonOpensTheStoreAppOrElseTheStoreWebPage() {
        openSettings()
        click(R.id.layoutAboutApp)
        // The About screen is the nav host's primary navigation fragment; the cast fails if
        // another screen is on top.
        val about = (activity.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as AboutFragment
        about.mViewModel.setHasUpdate(true) // what Play's check reports for UPDATE_AVAILABLE
        idle()
        // Once hasUpdate is true, the text switches to the new-version message and the update
        // button appears.
        assertEquals(app.getString(R.string.COM_LFD_SID_MFLIP_CAMAR_A_NEW_VER_AVAILABLE), text(R.id.tvLatestVersion))
        assertEquals(View.VISIBLE, view(R.id.btnAppUpdate).visibility)

        // The web page and market links for the app's package, compared exactly with the data of
        // each started intent.
        val web = "https://play.google.com/store/apps/details?id=com.samsung.android.flipmobile"
        val market = "market://details?id=com.samsung.android.flipmobile"
        fun handles(link: String) = shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = link.substringBefore(':'); name = "Viewer" } })
        // Empties the started-activity queue, so nextStartedActivity returns only intents started
        // by the update clicks below.
        shadowOf(app).clearNextStartedActivities()
        // With activity checking on, starting an intent that nothing resolves throws, as it would
        // on a device without a handler.
        shadowOf(app).checkActivities(true)
        // At first only the web link resolves, so the update click has to fall back to the web
        // page.
        handles(web)
        click(R.id.btnAppUpdate)
        assertEquals(web, shadowOf(app).nextStartedActivity.dataString)
        // Once the market link also resolves, the same button opens it in preference to the web
        // page.
        handles(market)
        click(R.id.btnAppUpdate)
        assertEquals(market, shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun editNameSavesOnlyANonEmptyNameThenTellsTheServiceAndReturns() {
        openSettings()
        click(R.id.layoutEditName)
        val field = view(R.id.edtUsername) as EditText
        // Save starts disabled and then follows the field: enabled for non-empty text and disabled
        // again when the field is cleared.
        assertFalse(view(R.id.btnSaveName).isEnabled)
        field.setText("Meeting room")
        assertTrue(view(R.id.btnSaveName).isEnabled)
        field.setText("")
        assertFalse(view(R.id.btnSaveName).isEnabled)
        field.setText("Meeting room")
        // Saving shows a toast, stores the name, broadcasts one name command and returns to
        // Settings.
        click(R.id.btnSaveName)
        assertEquals(app.getString(R.string.COM_LFD_SID_MFLIP_CBMAR_NAME_HAS_BEEN_EDITED), ShadowToast.getTextOfLatestToast())
        assertEquals("Meeting room", DataStore.userName)
        assertEquals(listOf("data.service.name"), commands)
        assertEquals("SettingFragment", label())
    }

    @Test
    fun theFortyFirstCharacterIsRefusedWithAToast() {
        // A stored name of exactly 40 characters loads into the field and can be saved, so 40 is
        // within the limit.
        DataStore.userName = "a".repeat(40)
        openSettings()
        click(R.id.layoutEditName)
        val field = view(R.id.edtUsername) as EditText
        assertEquals("a".repeat(40), field.text.toString())
        assertTrue(view(R.id.btnSaveName).isEnabled)
        // A 41st character is dropped and the maximum-length toast is shown.
        field.text.append("b")
        assertEquals("a".repeat(40), field.text.toString())
        assertEquals(app.getString(R.string.MAPP_SID_SOCIAL_CBJUL_MAXIMUM_CHAR_RECHED), ShadowToast.getTextOfLatestToast())
        field.text.append("bcd") // pasted
        // A multi-character insertion past the limit keeps none of its characters.
        assertEquals("a".repeat(40), field.text.toString())
    }
}
