/*
 * Checks the library screen that lists Download/homes/ through FakeMediaProvider on
 * external_primary. roll inserts a media row, then rewrites its name and DATA path to a real file
 * whose size and modified time it sets; this keeps list order, sizes and dates predictable.
 * openLibrary goes from Home to BrowseRollFragment and clears started activities, so each test
 * sees only the intents it triggers. The view helpers lay the RecyclerView out so its rows exist
 * and can be tapped or long-pressed. The tests cover opening, selection, sharing, deletion and the
 * empty folder.
 */
package com.samsung.android.flipmobile.library

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.flipmobile.MainActivity
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.freshInstall
import com.samsung.android.screensharing.datastore.DataStore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.FakeMediaProvider
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/** The library of downloaded rolls: Download/homes/ as the media store lists it on SDK 35. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        freshInstall()
        DataStore.device = "flip"
        // The phone's media store
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY)
        // FileProvider keeps each authority's roots for the process; this test's storage is new
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** A roll in Download/homes/ as the media store keeps it, last changed [minutesAgo] minutes ago. */
    private fun roll(name: String, bytes: Int, minutesAgo: Long): File {
        // The real file sits at the path the row's relative path names under external storage.
        val file = File(Environment.getExternalStorageDirectory(), "Download/homes/$name")
        val uri = app.contentResolver.insert(MediaStore.Files.getContentUri("external_primary"), ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            // Only .pdf gets its own type; everything else, .iwb included, is filed as plain
            // bytes.
            put(MediaStore.MediaColumns.MIME_TYPE, if (name.endsWith(".pdf")) "application/pdf" else "application/octet-stream")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/homes/")
        })!!
        // The fake store renames what it files (random path, unknown types get an extension); the phone's keeps the name
        app.contentResolver.update(uri, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            // DATA points the row at the real file, which is where the app reads size and date.
            put(MediaStore.MediaColumns.DATA, file.path)
        }, null, null)
        file.parentFile!!.mkdirs()
        // Exactly bytes long, holding 0, 1, 2, … cut to a byte, so content comparisons catch any
        // mix-up.
        file.writeBytes(ByteArray(bytes) { it.toByte() })
        // Rounds now down to the minute, then steps back: at 10:37:45 with minutesAgo 60 the time
        // becomes 9:37:00, a value the h:mm date shows exactly.
        file.setLastModified(System.currentTimeMillis() / 60_000 * 60_000 - minutesAgo * 60_000)
        return file
    }

    /**
     * Advances 500 ms of fake time so posted work and short delays run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** Starts on Home and opens the library with its button. */
    private fun openLibrary() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 20_000
        // Waits up to 20 s of wall time for Home before pressing its button.
        while (label() != "HomeFragment" && System.currentTimeMillis() < end) idle()
        view(R.id.btnBrowseRoll).performClick()
        idle()
        assertEquals("BrowseRollFragment", label())
        // Drops anything started while opening, so later nextStartedActivity calls see only the
        // test's own taps.
        shadowOf(app).clearNextStartedActivities()
    }

    private fun label() = activity.findNavController(R.id.my_nav_host_fragment).currentDestination?.label
    private fun view(id: Int): View = activity.findViewById(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    /**
     * Measured and laid out on each call so the current adapter contents are bound to child rows.
     */
    private fun list() = (view(R.id.rcvFiles) as RecyclerView).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
    private fun row(i: Int): View = list().getChildAt(i)
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun click(id: Int) { view(id).performClick(); idle() }
    private fun clickRow(i: Int) { row(i).performClick(); idle() }
    /** Holds a finger on the row past the long-press time, then lifts it. */
    private fun longPress(i: Int) {
        // The same down time is given to both events, which makes them one gesture.
        val row = row(i)
        val down = SystemClock.uptimeMillis()
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // One second of fake time passes the long-press timeout while the finger is down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0))
        idle()
    }
    /**
     * The drawable resource id, compared with R.drawable constants.
     */
    private fun drawable(v: View) = shadowOf((v as ImageView).drawable).createdFromResId

    /**
     * A fresh view model reads the folder again the way the app does, independent of what the
     * screen shows.
     */
    private fun listedNames() = BrowserRollViewModel(app).apply { addDownloadFile() }.mDownloadedFiles.map { it.file.name }

    @Test
    fun listsTheRollsNewestFirstWithIconDateAndSize() {
        // report.pdf is 60 minutes old and board.iwb 5, so board.iwb is newest and comes first.
        val pdf = roll("report.pdf", 1536, 60)
        roll("board.iwb", 300, 5)
        // a row of the folder whose file path the media store can't give is skipped
        app.contentResolver.insert(MediaStore.Files.getContentUri("external_primary"), ContentValues().apply {
            // This row has a name and folder but no DATA path, set by the putNull update.
            put(MediaStore.MediaColumns.DISPLAY_NAME, "pending.pdf")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/homes/")
        })!!.let { app.contentResolver.update(it, ContentValues().apply { putNull(MediaStore.MediaColumns.DATA) }, null, null) }
        openLibrary()
        // Two rows, not three: the row without a path is left out.
        assertEquals(2, list().adapter!!.itemCount)
        assertEquals("board.iwb", row(0).text(R.id.txv_filename))
        assertEquals(R.drawable.ic_iwb, drawable(row(0).findViewById(R.id.imv_file)))
        // 300 bytes is shown in bytes with one decimal.
        assertEquals("300.0 Byte", row(0).text(R.id.txv_file_size))
        assertEquals("report.pdf", row(1).text(R.id.txv_filename))
        assertEquals(R.drawable.ic_pdf, drawable(row(1).findViewById(R.id.imv_file)))
        // 1536 / 1024 = 1.5, shown as 1.50 KB.
        assertEquals("1.50 KB", row(1).text(R.id.txv_file_size))
        // The date uses pdf's real modified time in the same pattern the row shows.
        assertEquals(SimpleDateFormat("MMMM dd, yyyy  h:mm a").format(Date(pdf.lastModified())), row(1).text(R.id.txv_file_date))
        assertEquals(View.GONE, view(R.id.noFilesTextView).visibility)
    }

    @Test
    fun tappingAPdfOpensItThroughTheFileProviderAndAnIwbShowsUnableToOpen() {
        val pdf = roll("report.pdf", 2000, 60)
        roll("board.iwb", 300, 5)
        // The oldest file at 120 minutes, so it lands in row 2.
        roll("board.iwb.bak", 300, 120)
        openLibrary()
        // Row 1 is report.pdf.
        clickRow(1)
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertEquals("com.samsung.android.flipmobile.fileprovider", view.data!!.authority)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The bytes read through the FileProvider URI match the file on disk.
        assertArrayEquals(pdf.readBytes(), app.contentResolver.openInputStream(view.data!!)!!.use { it.readBytes() })

        // Row 0 is board.iwb: a dialog opens and no activity starts.
        clickRow(0)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk) != null)
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // a name holding ".iwb" that isn't a board file is still handed over with its file
        clickRow(2)
        val other = shadowOf(app).nextStartedActivity
        assertEquals("*/*", other.type)
        assertEquals("board.iwb.bak", other.data!!.lastPathSegment)
    }

    @Test
    fun longPressSelectsSelectAllTogglesAndBackLeavesSelectionFirst() {
        roll("report.pdf", 2000, 60)
        roll("board.iwb", 300, 5)
        openLibrary()
        // Long-pressing row 1 selects report.pdf without opening it.
        longPress(1)
        assertEquals("1 selected", text(R.id.txtSelected))
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertEquals(View.VISIBLE, view(R.id.imb_openFileView).visibility)
        // Select all takes both rows; pressing it again clears them.
        click(R.id.layoutSelectAll)
        assertEquals("2 selected", text(R.id.txtSelected))
        assertTrue(view(R.id.imb_checkAll).isActivated)
        click(R.id.layoutSelectAll)
        assertEquals("Select items", text(R.id.txtSelected))

        // The first back press leaves selection mode but stays on the library. The second goes
        // Home.
        activity.onBackPressed()
        idle()
        assertEquals("BrowseRollFragment", label())
        assertEquals(View.GONE, view(R.id.txtSelected).visibility)
        assertEquals(View.VISIBLE, view(R.id.txvTitle).visibility)
        activity.onBackPressed()
        idle()
        assertEquals("HomeFragment", label())
    }

    @Test
    fun shareSendsTheSelectedRollsAndNothingSelectedToasts() {
        val pdf = roll("report.pdf", 2000, 60)
        val iwb = roll("board.iwb", 300, 5)
        openLibrary()
        // Share mode starts with one row already selected, and tapping row 1 adds the second.
        click(R.id.imbShare)
        assertEquals("1 selected", text(R.id.txtSelected))
        clickRow(1)
        assertEquals("2 selected", text(R.id.txtSelected))
        click(R.id.imb_shareFileView)
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The shared streams come in list order, board.iwb then report.pdf.
        assertEquals(listOf(iwb.readBytes().toList(), pdf.readBytes().toList()),
            uris.map { app.contentResolver.openInputStream(it)!!.use { s -> s.readBytes().toList() } })

        clickRow(0)
        // Tapping both rows clears them again, so share finds nothing selected.
        clickRow(1)
        click(R.id.imb_shareFileView)
        assertEquals("No Files Selected", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun deleteAsksThenRemovesTheRollFromTheFolderAndTheList() {
        roll("report.pdf", 2000, 60)
        roll("board.iwb", 300, 5)
        openLibrary()
        // Delete mode starts with one row selected. Since report.pdf is what remains, that row was
        // board.iwb in row 0.
        click(R.id.imbDelete)
        assertEquals("1 selected", text(R.id.txtSelected))
        click(R.id.imb_deleFileView)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDelete).performClick()
        val end = System.currentTimeMillis() + 10_000
        // Polls up to 10 s of wall time until a toast appears.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) idle()
        assertEquals("Rolls deleted.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("report.pdf"), listedNames()) // the folder, read again as the app reads it
        assertEquals(1, list().adapter!!.itemCount)
        assertEquals("report.pdf", row(0).text(R.id.txv_filename))
        assertEquals(View.GONE, view(R.id.txtSelected).visibility)
    }

    @Test
    fun anEmptyFolderShowsNoFilesWithShareAndDeleteDimmed() {
        openLibrary()
        // With no files, the list is empty and the empty-folder text is shown.
        assertEquals(0, list().adapter!!.itemCount)
        assertEquals(View.VISIBLE, view(R.id.noFilesTextView).visibility)
        // Share and delete are disabled and show their dimmed drawables.
        assertFalse(view(R.id.imbShare).isEnabled)
        assertEquals(R.drawable.btn_mobile_share_dim, drawable(view(R.id.imbShare)))
        assertFalse(view(R.id.imbDelete).isEnabled)
        assertEquals(R.drawable.ic_delete_dim, drawable(view(R.id.imbDelete)))
    }
}
