/*
 * Robolectric tests for the support log screens. setUp reaches them from Home through Settings
 * with logging shown, and the tests run against rows that FLog stores in the background and
 * LogUtil reads back by timestamp range. Storage, deletion and export finish on other threads, so
 * the helpers poll against a wall-clock deadline, advancing the main looper and sleeping briefly
 * between checks. The date-range tests first write two rows and move the JVM default time zone so
 * that a local midnight falls between them. They then pick dates through the screens' date pickers
 * and compare the results against that midnight. tearDown restores the time zone, removes exported
 * files and destroys the activity.
 */
package com.samsung.android.flipmobile.support_log

import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.samsung.android.flipmobile.MainActivity
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.freshInstall
import com.samsung.android.flipmobile.support_log.notification.NotificationUtils
import com.samsung.android.flipmobile.support_log.utils.Utils
import com.samsung.android.flipmobile.utils.DatePickerUtil
import com.samsung.android.log.FLog
import com.samsung.android.log.LogUtil
import com.samsung.android.log.db.dependency.DependencyInjector
import com.samsung.android.log.db.entity.LogMonitoringEntity
import com.samsung.android.screensharing.datastore.DataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.SimpleTimeZone
import java.util.TimeZone

/** Support logs: keep-log settings, delete logs and export logs, reached from Settings. */
@RunWith(RobolectricTestRunner::class)
class SupportLogTest {
    /**
     * The JVM default zone from before the test, restored in tearDown because rowsOnTwoDays
     * replaces it globally.
     */
    private val timeZone = TimeZone.getDefault()
    /**
     * The controller is kept rather than just the activity, so tearDown can run pause, stop and
     * destroy.
     */
    private lateinit var activity: ActivityController<MainActivity>

    @Before
    fun setUp() {
        freshInstall()
        DataStore.device = "flip"
        // isShowLog must be true before Settings opens; otherwise the support row stays hidden and
        // the click cannot reach SupportFragment.
        DataStore.isShowLog = true
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("HomeFragment")
        click(R.id.imgSetting)
        waitFor("SettingFragment")
        click(R.id.layoutSelectLog)
        waitFor("SupportFragment")
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(timeZone)
        // the log folder is cut from the external files path at its first '0': not in the test's own folder
        File(Utils.getSMFLogFolderPath(RuntimeEnvironment.getApplication())).deleteRecursively()
        activity.pause().stop().destroy()
    }

    /**
     * Runs 100 ms of posted main-looper work, then sleeps 10 ms of real time so database and
     * coroutine threads can progress between checks.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }

    /**
     * Polls the condition for up to 20 seconds, idling between tries; if it never holds, the final
     * assert names what was awaited.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) idle()
        assertTrue(what, done())
    }

    private fun waitFor(label: String) {
        // The nav controller is looked up once, and its current destination is re-read on every
        // pass.
        val nav = activity.get().findNavController(R.id.my_nav_host_fragment)
        val end = System.currentTimeMillis() + 20_000
        while (nav.currentDestination?.label != label && System.currentTimeMillis() < end) idle()
        assertEquals(label, nav.currentDestination?.label)
    }

    /**
     * The fragment currently shown in the nav host; each !! throws if the host or its primary
     * fragment is missing.
     */
    private fun screen(): Fragment = activity.get().supportFragmentManager
        .findFragmentById(R.id.my_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Views are looked up only in the shown screen, and a missing id throws instead of returning
     * null.
     */
    private fun <T : View> view(id: Int): T = screen().requireView().findViewById<T>(id)!!

    private fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /**
     * Blocks the test thread on the suspending query for rows between the two timestamps.
     */
    private fun rows(from: Long, to: Long) = runBlocking { LogUtil.getDataFromDateToDate(from, to) }

    /** Writes a row through FLog and waits until it is stored. */
    private fun log(text: String): LogMonitoringEntity {
        // FLog stores the text after a prefix built from the tag and method, which is why the row
        // is matched later with endsWith.
        FLog.d("SupportLogTest", "log", text)
        lateinit var row: LogMonitoringEntity
        // The matching row is captured inside the condition so that its stored timestamp can be
        // returned.
        waitUntil(text) { rows(0, Long.MAX_VALUE).find { it.data.endsWith(text) }?.also { row = it } != null }
        return row
    }

    /**
     * Rows written through FLog on two days: the local day ends between the two rows, in a time
     * zone chosen for that. Returns the two days as yyyy-MM-dd and the midnight between them.
     */
    private fun rowsOnTwoDays(): Triple<String, String, Long> {
        val first = log("first day")
        // The 50 ms gap makes the second timestamp larger than the first, so their midpoint lies
        // strictly between them.
        Thread.sleep(50)
        val second = log("second day")
        val midnight = (first.timeStamp + second.timeStamp) / 2
        // The zone offset is minus the midpoint's time past UTC midnight, which makes the midpoint
        // local midnight: for a midpoint 3,600,000 ms past UTC midnight, the offset is -3,600,000
        // and local time there reads 00:00.
        TimeZone.setDefault(SimpleTimeZone(-(midnight % 86_400_000).toInt(), "Test"))
        // The format is created after the zone change, so both days are formatted in the new zone.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return Triple(format.format(Date(first.timeStamp)), format.format(Date(second.timeStamp)), midnight)
    }

    /** Picks a date through the date picker that the row opens. */
    private fun pickDate(rowId: Int, date: String) {
        click(rowId)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        val (year, month, day) = date.split("-").map { it.toInt() }
        // DatePicker months count from 0, hence month - 1.
        dialog.updateDate(year, month - 1, day)
        // The positive button applies the date to the row, and idling lets the screen show it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * When the folder is absent, listFiles returns null, which is treated as no files.
     */
    private fun xlsFiles() = File(Utils.getSMFLogFolderPath(RuntimeEnvironment.getApplication()))
        .listFiles()?.toList() ?: emptyList()

    @Test
    fun keepLogSwitchFlipsAndStoresTheSetting() {
        // After freshInstall the keep-log switch starts on.
        assertTrue(view<android.widget.CompoundButton>(R.id.swicthButtonKeepLog).isChecked)
        // Each click flips the switch and writes the new state to DataStore.isKeepLog straight
        // away.
        click(R.id.swicthButtonKeepLog)
        assertFalse(DataStore.isKeepLog)
        assertFalse(view<android.widget.CompoundButton>(R.id.swicthButtonKeepLog).isChecked)
        click(R.id.swicthButtonKeepLog)
        assertTrue(DataStore.isKeepLog)
    }

    @Test
    fun withKeepLogOffFLogStoresNoRows() {
        // Keep log is turned off, one row is written, and keep log is turned back on before the
        // second row is written.
        click(R.id.swicthButtonKeepLog)
        FLog.d("SupportLogTest", "log", "while off")
        click(R.id.swicthButtonKeepLog)
        // Waiting until the later row is stored gives the earlier write time to appear, had it
        // been kept.
        log("while on")
        assertTrue(rows(0, Long.MAX_VALUE).none { it.data.endsWith("while off") })
    }

    @Test
    fun theAppsStartDeletesRowsOlderThanTheChosenDays() {
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        // Rows are inserted straight through the repository on the IO dispatcher, with timestamps
        // 47 days and 3 days in the past.
        runBlocking(Dispatchers.IO) {
            for ((text, age) in listOf("47 days" to 47 * day, "3 days" to 3 * day)) {
                DependencyInjector.getInstance().repository.insertLog(LogMonitoringEntity(
                    priority = "D", category = "Communications", timeStamp = now - age, data = text))
            }
        }
        // With a limit of 4 days, the 47-day row is beyond it and the 3-day row is within it.
        DataStore.limitDayLog = 4
        // Calling Application.onCreate again runs the app's start-up work, which is where old rows
        // are cleared.
        RuntimeEnvironment.getApplication().onCreate()
        // Deletion happens in the background, so the test waits for it before checking the row
        // that is kept.
        waitUntil("47 days deleted") { rows(0, Long.MAX_VALUE).none { it.data == "47 days" } }
        assertTrue(rows(0, Long.MAX_VALUE).any { it.data == "3 days" })
    }

    @Test
    fun daySheetKeepsSeekBarAndFieldInStepAndStoresTheValueOnDismiss() {
        click(R.id.layoutKeepLog)
        val sheet = ShadowDialog.getLatestDialog()
        val seekBar = sheet.findViewById<SeekBar>(R.id.sbDayLog)!!
        val field = sheet.findViewById<EditText>(R.id.txtCurrentValue)!!
        // The sheet opens with 10 days on both the seek bar and the field.
        assertEquals(10, seekBar.progress)
        assertEquals("10", field.text.toString())

        // A progress of 0 is raised to 1 and the field follows, so 1 is the lowest day count.
        seekBar.progress = 0
        assertEquals(1, seekBar.progress)
        assertEquals("1", field.text.toString())
        // Typing 31 leaves the seek bar at 1, so that value is not taken; typing 7 then moves it
        // to 7.
        field.setText("31")
        assertEquals(1, seekBar.progress)
        field.setText("7")
        assertEquals(7, seekBar.progress)

        // The value is stored only when the sheet is closed.
        sheet.findViewById<View>(R.id.btnClose)!!.performClick()
        idle()
        assertEquals(7, DataStore.limitDayLog)
    }

    @Test
    fun deleteRemovesOnlyTheRowsOfTheRange() {
        click(R.id.txtDeleteLog)
        waitFor("DeleteLogFragment")
        // Rows for both days are written after the delete screen is open, and only the first day
        // is picked for both ends of the range.
        val (firstDay, _, midnight) = rowsOnTwoDays()
        pickDate(R.id.layoutFrom, firstDay)
        pickDate(R.id.layoutTo, firstDay)

        click(R.id.btnDelete)
        // Deletion completes in the background, and the delete toast marks its end.
        waitUntil("toast") { ShadowToast.showedToast(screen().getString(R.string.COM_SID_DELETE)) }

        val left = rows(0, Long.MAX_VALUE)
        // Every remaining row lies after the midnight, so the whole first local day is gone while
        // the second-day row survives.
        assertTrue(left.all { it.timeStamp > midnight })
        assertTrue(left.any { it.data.endsWith("second day") })
    }

    @Test
    fun exportWritesTheRowsOfTheRangeToAnXlsFileAndNotifies() {
        click(R.id.txtLogBackup)
        waitFor("LogBackupFragment")
        // As in the delete test, rows for both days are written and only the first day is picked
        // for both From and To.
        val (firstDay, _, midnight) = rowsOnTwoDays()
        pickDate(R.id.layoutFrom, firstDay)
        pickDate(R.id.layoutTo, firstDay)
        // Unchecking Communication disables export and checking it again enables it, with the
        // other category boxes left unchanged.
        click(R.id.cbCommunication)
        assertFalse(view<View>(R.id.btnExport).isEnabled)
        click(R.id.cbCommunication)
        assertTrue(view<View>(R.id.btnExport).isEnabled)

        click(R.id.btnExport)
        // Export also runs in the background, and its success toast marks completion.
        waitUntil("toast") { ShadowToast.showedToast("Exported successfully!") }

        // single fails unless exactly one file is in the log folder.
        val file = xlsFiles().single()
        // The name is SMF_Log_ followed by eight digits, an underscore, six digits and .xls.
        assertTrue(file.name.matches(Regex("SMF_Log_\\d{8}_\\d{6}\\.xls")))
        // The rows of the first local day, from the midnight before it up to the midnight between
        // the two days.
        val expected = rows(midnight - 86_400_000, midnight)
        assertTrue(expected.any { it.data.endsWith("first day") })
        // The workbook has a Log sheet whose row 0 is the header; each later row holds a running
        // number from 1, then level, category, timestamp in the test's zone and data, all read as
        // strings.
        HSSFWorkbook(file.inputStream()).use { workbook ->
            val sheet = workbook.getSheet("Log")
            assertEquals(listOf("No", "Log Level", "Category", "Time Stamp", "Data"),
                sheet.getRow(0).map { it.stringCellValue })
            // lastRowNum is zero-based and row 0 is the header, so it equals the number of data
            // rows.
            assertEquals(expected.size, sheet.lastRowNum)
            expected.forEachIndexed { i, row ->
                assertEquals(listOf("${i + 1}", row.priority, row.category, SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(Date(row.timeStamp)), row.data), sheet.getRow(i + 1).map { it.stringCellValue })
            }
        }
        // Exactly one notification is posted, and its title is the log folder path.
        val notification = shadowOf(RuntimeEnvironment.getApplication()
            .getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(Utils.getSMFLogFolderPath(RuntimeEnvironment.getApplication()),
            shadowOf(notification).contentTitle)
    }

    @Test
    fun exportWithToBeforeFromShowsTheErrorAndWritesNoFile() {
        click(R.id.txtLogBackup)
        waitFor("LogBackupFragment")
        val format = SimpleDateFormat("yyyy-MM-dd")
        // From is today and To is yesterday, which makes an inverted range.
        pickDate(R.id.layoutFrom, format.format(Date()))
        pickDate(R.id.layoutTo, format.format(Date(System.currentTimeMillis() - 86_400_000)))

        click(R.id.btnExport)
        // The range error toast appears right after the click.
        assertEquals(screen().getString(R.string.error_range_date), ShadowToast.getTextOfLatestToast())
        // Real time and looper time are allowed for any background write before the test asserts
        // that no file appeared.
        Thread.sleep(500)
        idle()
        assertEquals(emptyList<File>(), xlsFiles())
        // a date not yet picked
        assertFalse(DatePickerUtil.validateDateRange(null, format.format(Date())))
    }

    @Test
    fun notificationTapsStartTheAppAndOpenTheLogFile() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(Environment.getExternalStorageDirectory(), "Download/SMF/Logs/SMF_Log.xls")
        // Both notifications are sent directly, without going through an export.
        NotificationUtils.sendNotificationAndStartActivity(app, "Exported", R.drawable.ic_download_notification)
        NotificationUtils.sendNotificationOpenFolder(app, "Logs", "Exported", file, R.drawable.ic_download_notification)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notifications are read back by the ids the two senders post under; tapping the first
        // starts MainActivity.
        assertEquals(MainActivity::class.java.name,
            shadowOf(notifications.getNotification(2).contentIntent).savedIntent.component?.className)
        // The second opens the log file: its data URI ends in the file name, and it grants read
        // permission on that URI.
        val open = shadowOf(notifications.getNotification(101).contentIntent).savedIntent
        assertEquals("SMF_Log.xls", open.data?.lastPathSegment)
        assertTrue(open.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
