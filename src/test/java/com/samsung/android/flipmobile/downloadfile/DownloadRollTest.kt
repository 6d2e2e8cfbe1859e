/*
 * Runs the download-roll flow end to end under Robolectric. Each test builds MainActivity, walks
 * Home, then download options, then a connect screen. It then feeds the app what hardware would: a
 * QR image decoded by the Vision barcode detector, or a Wi-Fi network reported to the app's
 * registered connectivity callback. Finally it checks the roll screen, the dialogs and the files
 * filed in MediaStore. setUp resets the static state the tests share: the WifiConnector singleton
 * field, Repository's live values, DataStore's device, permissions and location. idleUntil and
 * waitFor pump the main looper with real sleeps so that background work (the share listing and
 * downloads) can finish. mediaStore swaps the MIME map and tearDown puts the saved one back.
 */
package com.samsung.android.flipmobile.downloadfile

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.net.wifi.WifiSsid
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.samsung.android.flipmobile.MainActivity
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.common.data.Repository
import com.samsung.android.flipmobile.databinding.DialogInvalidQrBinding
import com.samsung.android.flipmobile.databinding.DialogLostConnectionBinding
import com.samsung.android.flipmobile.databinding.DialogUnableToConnectBinding
import com.samsung.android.flipmobile.downloadfile.downloadedroll.DownloadRollFragment
import com.samsung.android.flipmobile.downloadfile.downloadedroll.DownloadRollViewModel
import com.samsung.android.flipmobile.downloadfile.scanner.ScannerFragment
import com.samsung.android.flipmobile.freshInstall
import com.samsung.android.flipmobile.utils.FileUtil
import com.samsung.android.flipmobile.utils.WifiConnector
import com.samsung.android.screensharing.datastore.DataStore
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import libcore.content.type.MimeMap

/**
 * Download rolls from the display: its Wi-Fi joined by QR code or from the list, its SMB share
 * (stubs/samba, started by .ci/run) listed, and the chosen files saved in Download/homes/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DownloadRollTest.ShadowCameraPreview::class])
class DownloadRollTest {

    /** A camera preview has a surface on a phone; Robolectric's SurfaceView holder has none. */
    @Implements(SurfaceView::class)
    class ShadowCameraPreview : ShadowSurfaceView() {
        /**
         * Every SurfaceView shadowed by this class returns this holder, so each getSurface call
         * hands out a new Surface while the rest of FakeSurfaceHolder's behaviour is kept.
         */
        private val preview = object : FakeSurfaceHolder() {
            override fun getSurface() = Surface()
        }

        @Implementation
        override fun getHolder(): SurfaceHolder = preview
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured when the test instance is constructed, before any mediaStore call replaces the
     * default, so tearDown can restore the untouched map.
     */
    private val mimeTypes = MimeMap.getDefault()
    private lateinit var activity: MainActivity

    private fun qrText(folder: String = "rolls") = """{"json_key_ip":"127.0.0.1","json_key_user":"flip",
        "json_key_password":"flip1234","json_key_folder":"$folder","json_key_is_anonymous":true,
        "json_key_ssid":"[Flip]Test","json_key_ssid_password":"12345678"}"""

    @Before
    fun setUp() {
        freshInstall()
        // Nulls the static wifiConnector field by reflection, so a connector created in an earlier
        // test of the same JVM is not picked up by this one.
        WifiConnector::class.java.getDeclaredField("wifiConnector").apply { isAccessible = true }.set(null, null)
        // Repository's live values are static and outlive a test; nulling the configuration and
        // the file list makes each test start without a scanned display or listing.
        Repository.getLiveConfigurationObject().value = null
        Repository.listFileNames.value = null
        DataStore.device = "flip"
        System.setProperty("flip.smb.share", "127.0.0.1/rolls")
        // Granting these up front keeps permission prompts from stopping the scanner or the Wi-Fi
        // list. locationStillDenied... takes fine location away again for its own case.
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE
        )
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    }

    /**
     * Polls done for up to 30 s of wall time. Each pass advances the main looper by 50 ms of fake
     * time, then sleeps 10 ms of real time so other threads can progress. It returns quietly on
     * timeout, which is why callers assert afterwards.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun waitFor(label: String) {
        val nav = activity.findNavController(R.id.my_nav_host_fragment)
        // Reads the label fresh on each poll because navigation may still be pending when waitFor
        // is called.
        idleUntil { nav.currentDestination?.label == label }
        assertEquals(label, nav.currentDestination?.label)
        // The extra idle runs whatever the new destination posted while it was being shown, before
        // the test touches its views.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    /** Home → download roll → the given way to connect. */
    private fun open(card: Int, label: String) {
        // setup() takes the activity through create, start and resume, so the nav host exists
        // before waitFor reads its controller.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("HomeFragment")
        click(R.id.btnDownloadRoll)
        waitFor("DownloadOptionsFragment")
        click(card)
        waitFor(label)
    }

    /**
     * Takes the nav host's first child fragment as the screen now on show; the casts in scan and
     * the later tests depend on that fragment's type.
     */
    private fun screen() = (activity.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment)
        .childFragmentManager.fragments[0]

    /**
     * The camera sees a QR code: Robolectric's camera delivers no frames, so the code's image goes
     * through the detector and on to the scanner as its image listener hands it on.
     */
    private fun scan(text: String) {
        // Encodes the text into a 400×400 bit matrix. The loop then paints each set module black
        // and every other pixel white, so the detector sees a clean code.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val image = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        for (x in 0 until 400) for (y in 0 until 400) image.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        // Limited to QR and Data Matrix formats. The first barcode found goes straight to the
        // scanner's handleResult, the way the camera's image listener would pass it on.
        val codes = BarcodeDetector.Builder(activity).setBarcodeFormats(Barcode.QR_CODE or Barcode.DATA_MATRIX).build()
            .detect(Frame.Builder().setBitmap(image).build())
        (screen() as ScannerFragment).handleResult(codes.valueAt(0))
        // Runs what handleResult posted, such as a dialog or a connection request, before the
        // caller checks for it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The phone joins the display's network once the app asks for it. */
    private fun joinDisplayWifi() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The app's connection request shows up as a registered network callback; waiting for it
        // proves the QR or password step asked to join.
        idleUntil { connectivity.networkCallbacks.isNotEmpty() }
        // The SSID is set before onAvailable, so anything the app reads from WifiManager in that
        // callback already names the display's network.
        shadowOf(app.getSystemService(WifiManager::class.java))
            .setConnectionInfo(WifiInfo.Builder().setSsid("[Flip]Test".toByteArray()).build())
        connectivity.networkCallbacks.first().onAvailable(ShadowNetwork.newInstance(7))
    }

    /**
     * Reads the expected bytes from stubs/samba/share under the working directory, the same files
     * the share serves.
     */
    private fun share(name: String) = File("stubs/samba/share/$name").readBytes()

    private fun rollScreen() {
        waitFor("DownloadRollFragment")
        assertEquals("Meeting.iwb", activity.findViewById<TextView>(R.id.tvIWB).text)
        assertEquals("Meeting.pdf", activity.findViewById<TextView>(R.id.tvPDF).text)
        // The thumbnail the app writes to cacheDir must match the share's Meeting.png byte for
        // byte, which proves the image was fetched and not generated.
        assertArrayEquals(share("Meeting.png"), File(app.cacheDir, "ThumbNail.png").readBytes())
    }

    /**
     * Scan, join, roll screen: the shared start of most download tests, using qrText's defaults.
     */
    private fun scanToRollScreen() {
        open(R.id.drcScanQRCard, "ScannerFragment")
        scan(qrText())
        joinDisplayWifi()
        rollScreen()
    }

    /** The bindings of the dialogs on screen that have an OK button, e.g. DialogInvalidQrBinding. */
    private fun dialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { d -> d.findViewById<View>(R.id.btnOk)?.let { DataBindingUtil.findBinding<ViewDataBinding>(it) } }

    /**
     * Waits until some OK-button dialog is showing and returns the newest. If none appears in 30
     * s, last() throws NoSuchElementException, which fails the test.
     */
    private fun dialog(): ViewDataBinding {
        idleUntil { dialogs().isNotEmpty() }
        return dialogs().last()
    }

    /**
     * Robolectric's media store refuses to file a type it can't name, such as .iwb; the phone's keeps
     * it as plain bytes.
     */
    private fun mediaStore() {
        // Builds on the saved default and maps iwb to application/octet-stream. Tests that skip
        // this call leave .iwb without a type, which aFileTheMediaStoreRefuses... depends on.
        MimeMap.setDefaultSupplier { mimeTypes.buildUpon().addMimeMapping("application/octet-stream", listOf("iwb")).build() }
    }

    @After
    fun tearDown() = MimeMap.setDefaultSupplier { mimeTypes }

    /** Both file types chosen (PDF is on by default), downloaded, read back through MediaStore. */
    private fun downloadBoth() {
        // PDF starts checked, so turning IWB on gives both types.
        click(R.id.imbIWBCheck)
        click(R.id.tvDownload)
        waitFor("BrowseRollFragment")
        // Reads back every external_primary row whose relative_path is Download/homes/. Each row
        // becomes its display name paired with a content URI built from _ID. generateSequence
        // stops when moveToNext returns false.
        val files = MediaStore.Files.getContentUri("external_primary")
        val saved = app.contentResolver.query(files, arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME),
            "relative_path=?", arrayOf("${Environment.DIRECTORY_DOWNLOADS}/homes/"), null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(1) to files.buildUpon().appendPath(c.getString(0)).build() else null }.toList()
        }
        // Sorted, so the row order the store returns does not matter. Exactly these two names also
        // means no counter-suffixed copy such as Meeting(1).pdf was filed.
        assertEquals(listOf("Meeting.iwb", "Meeting.pdf"), saved.map { it.first }.sorted())
        for ((name, uri) in saved) assertArrayEquals(share(name), app.contentResolver.openInputStream(uri)!!.readBytes())
    }

    @Test
    fun scanningTheDisplaysQrCodeDownloadsItsRoll() {
        mediaStore()
        scanToRollScreen()
        downloadBoth()
    }

    @Test
    fun pickingTheDisplayFromTheWifiListDownloadsItsRollOnce() {
        mediaStore()
        // Builds a scan result with a BSSID and an SSID set through WifiSsid, the type the
        // platform's scan results carry.
        fun result(bssid: String, ssid: String) = ScanResult().apply { BSSID = bssid; setWifiSsid(WifiSsid.fromUtf8Text(ssid)) }
        // Two access points broadcast the display's SSID and one broadcasts another network. The
        // list is then expected to hold a single row.
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(
            result("02:00:00:00:00:01", "[Flip]Test"), result("02:00:00:00:00:02", "[Flip]Test"), result("02:00:00:00:00:03", "Office")
        ))
        open(R.id.drcConnectManuallyCard, "WifiListFragment")
        // Tells the app new scan results exist so WifiListFragment reads the results set above.
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true))
        shadowOf(Looper.getMainLooper()).idle()
        // Measuring and laying out give the RecyclerView a size so it binds child views; without
        // this, getChildAt(0) has nothing to return.
        val list = activity.findViewById<RecyclerView>(R.id.rvWifiList).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The password prompt opened by the row tap. The password typed matches the one qrText
        // carries for the same SSID.
        val password = ShadowDialog.getLatestDialog()
        password.findViewById<EditText>(R.id.psText).setText("12345678")
        password.findViewById<View>(R.id.ConnectButton).performClick()
        joinDisplayWifi()
        rollScreen()
        downloadBoth()
    }

    @Test
    fun aCodeThatIsNotJsonShowsTheInvalidQrDialogAndScanningGoesOn() {
        open(R.id.drcScanQRCard, "ScannerFragment")
        // A plain URL is not JSON, so the scanner's parse has to fail.
        scan("https://example.com/not-a-display")
        val invalid = dialog()
        assertTrue(invalid is DialogInvalidQrBinding)
        (invalid as DialogInvalidQrBinding).btnOk.performClick()
        // After OK, the scanner accepts a second code; a valid one still leads to the roll.
        scan(qrText())
        joinDisplayWifi()
        rollScreen()
    }

    @Test
    fun aShareThatDoesNotExistOrACodeWithoutConnectionKeysIsUnableToConnect() {
        open(R.id.drcScanQRCard, "ScannerFragment")
        // The QR and Wi-Fi steps succeed, and only the share listing for the missing folder fails.
        scan(qrText(folder = "nosuch"))
        joinDisplayWifi()
        val unable = dialog() as DialogUnableToConnectBinding
        unable.btnOk.performClick()
        // OK on the unable-to-connect dialog sends the user back to the connect options, where
        // scanning is started again.
        waitFor("DownloadOptionsFragment")
        click(R.id.drcScanQRCard)
        waitFor("ScannerFragment")
        // Valid JSON holding only ip and folder. It is still refused as unable to connect, without
        // the test reporting any network.
        scan("""{"json_key_ip":"127.0.0.1","json_key_folder":"rolls"}""")
        assertTrue(dialog() is DialogUnableToConnectBinding)
    }

    @Test
    fun aFileTheMediaStoreRefusesIsReportedAsALostConnection() {
        // No mediaStore() call here, so .iwb has no MIME type and Robolectric's store will not
        // file it.
        scanToRollScreen()
        // Turns PDF off and IWB on, so the only file requested is the one the store refuses.
        click(R.id.imbPDFCheck)
        click(R.id.imbIWBCheck)
        click(R.id.tvDownload)
        assertTrue(dialog() is DialogLostConnectionBinding)
        val roll = (screen() as DownloadRollFragment).mViewModel
        // children of the download Job is empty once every child coroutine has ended. Waiting for
        // that makes isDownloadSuccess final before it is read.
        idleUntil { roll.jobDownload.children.none() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, roll.isDownloadSuccess.value)
        // single(): the failure is reported once, and the job's end adds no second dialog.
        assertTrue(dialogs().single() is DialogLostConnectionBinding)
    }

    @Test
    fun aDownloadCancelledFromItsDialogCanBeDoneAgain() {
        mediaStore()
        scanToRollScreen()
        // Only the default PDF is requested this time, and the download is cancelled from its
        // progress dialog.
        click(R.id.tvDownload)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancelDwnld).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // downloadBoth expects exactly Meeting.iwb and Meeting.pdf, so the cancelled attempt must
        // have left no file (not even a partial or renamed PDF) in Download/homes/.
        downloadBoth()
    }

    // A code without a login, a file gone from the share, names already taken, the camera's device.

    @Test
    fun anAnonymousCodeWithoutUserOrPasswordReachesTheRoll() {
        open(R.id.drcScanQRCard, "ScannerFragment")
        // The regex drops the user and password pairs with their trailing commas; \w* matches both
        // values. json_key_is_anonymous stays true.
        scan(qrText().replace(Regex("\"json_key_(user|password)\":\"\\w*\","), ""))
        joinDisplayWifi()
        rollScreen()
    }

    @Test
    fun aFileGoneFromTheShareIsReportedAsALostConnection() {
        scanToRollScreen()
        // Swapping the listed names for one the share does not hold makes the download fetch a
        // missing file.
        Repository.listFileNames.value = arrayListOf("Minutes.pdf")
        click(R.id.tvDownload)
        assertTrue(dialog() is DialogLostConnectionBinding)
        assertEquals(false, (screen() as DownloadRollFragment).mViewModel.isDownloadSuccess.value)
    }

    @Test
    fun aTakenNameGetsTheNextCounterBeforeItsLastDot() {
        // Each saved file of the name's type adds one to the counter.
        for (name in listOf("Minutes (draft).pdf", "Minutes (draft)(1).pdf"))
            // Files two PDFs whose contents are their own names, so the counter has names to step
            // past.
            FileUtil.writeFileApi29(app, name.byteInputStream(), name)
        // checkFilesFolder is private and is reached by reflection with a single String parameter.
        val freeName = DownloadRollViewModel::class.java.getDeclaredMethod("checkFilesFolder", String::class.java)
            .apply { isAccessible = true }
        val roll = DownloadRollViewModel(app)
        // With those two files present, every name gets (2): before its last dot, as
        // "Report.v2.pdf" becomes "Report.v2(2).pdf", or at the end when there is no dot, as
        // "Notes" becomes "Notes(2)".
        assertEquals(listOf("Report.v2(2).pdf", "Minutes (draft)(2).pdf", "Notes(2)"),
            listOf("Report.v2.pdf", "Minutes (draft).pdf", "Notes").map { freeName(roll, it) })
    }

    @Test
    fun theCameraIsClosedWhileScanningWaitsAndOpenedOnceWhenItGoesOn() {
        // One back-facing camera with id "0" is registered, so the scanner has a camera to open.
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", back)
        // Counts cameras created through the shadow CameraManager whose shadow has closed ==
        // false, reading the private fields createdCameras and closed.
        fun openCameras() = ReflectionHelpers.getStaticField<Set<Any>>(ShadowCameraManager::class.java, "createdCameras")
            .count { !ReflectionHelpers.getField<Boolean>(Shadow.extract(it), "closed") }
        open(R.id.drcScanQRCard, "ScannerFragment")
        // Scanning opens the camera once.
        assertEquals(1, openCameras())
        scan("https://example.com/not-a-display")
        // The invalid-QR dialog closes the camera while it waits.
        assertEquals(0, openCameras())
        (dialog() as DialogInvalidQrBinding).btnOk.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // OK reopens it exactly once, with no second handle left open.
        assertEquals(1, openCameras())
    }

    // The Wi-Fi list and the Wi-Fi connection

    /** Connected, the screen lets go of the connector, then the display's network goes away. */
    @Test
    fun aSecondConnectReplacesTheRequestAndALostNetworkIsLetGo() {
        // A fresh connector, since setUp nulled the static field.
        val connector = WifiConnector.getInstance(app)
        // heard counts every listener callback, so the final 1 means onConnected alone arrived.
        var heard = 0
        connector.setConnectionListener(app, object : WifiConnector.ConnectionListener {
            override fun onConnected() { heard++ }
            override fun onUnableToConnect() { heard++ }
            override fun onLostConnection() { heard++ }
            override fun onNoWifi() { heard++ }
        })
        connector.connectTo("[Flip]Test", "12345678", true)
        // The second connectTo replaces the first request. single() below proves only one network
        // callback is left registered.
        connector.connectTo("[Flip]Test", "12345678", true)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val request = shadowOf(connectivity).networkCallbacks.single()
        request.onAvailable(ShadowNetwork.newInstance(7))
        // The listener is removed before the loss, so onLost must not reach it and heard stays at
        // the 1 from onAvailable.
        connector.removeConnectionListener(app)
        request.onLost(ShadowNetwork.newInstance(7))
        shadowOf(Looper.getMainLooper()).idle() // delivers the cleared configuration it posts
        assertEquals(1, heard)
        // After the loss, the process is no longer bound to the display's network.
        assertNull(connectivity.boundNetworkForProcess)
    }

    /** Location stays denied and off when the permission prompt closes: the list is left once. */
    @Test
    fun locationStillDeniedAfterItsPromptLeavesTheWifiListOnce() {
        // Fine location is denied and the location service is off, the state the Wi-Fi list
        // checks.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        // The controller is kept so the activity can be paused and resumed later.
        val run = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = run.get()
        waitFor("HomeFragment")
        click(R.id.btnDownloadRoll)
        waitFor("DownloadOptionsFragment")
        click(R.id.drcConnectManuallyCard)
        waitFor("WifiListFragment")
        // Pausing and resuming plays out the permission prompt closing with nothing changed.
        run.pause().resume()
        // waitFor asserts DownloadOptionsFragment itself, so the Wi-Fi list is popped one step and
        // not further to Home.
        waitFor("DownloadOptionsFragment")
    }
}
