/*
 * Tests the log library under a plain Application. Rows written through FLog reach the database in
 * the background and are read and deleted by timestamp range through LogUtil. setUp creates the
 * DependencyInjector with the context before any FLog or LogUtil call, and empties the table so
 * that each test counts only its own rows.
 */
package com.samsung.android.log

import org.robolectric.RuntimeEnvironment
import android.app.Application
import com.samsung.android.log.db.dependency.DependencyInjector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// the log library on its own: a plain Application
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogUtilTest {

    @Before
    fun setUp() {
        DependencyInjector.getInstance(RuntimeEnvironment.getApplication())
        // Turned on before any write in these tests.
        FLog.DEV_LOGGING_ON = true
        runBlocking { LogUtil.deleteLogFromDateToDate(0, Long.MAX_VALUE) }
    }

    /**
     * Polls every 20 ms for up to 5 seconds until at least count rows fall in range, then returns
     * whatever is there, which may be fewer.
     */
    private fun logsBetween(from: Long, to: Long, count: Int) = runBlocking {
        // FLog stores its rows in the background: wait for them
        var rows = LogUtil.getDataFromDateToDate(from, to)
        val end = System.currentTimeMillis() + 5000
        while (rows.size < count && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            rows = LogUtil.getDataFromDateToDate(from, to)
        }
        rows
    }

    @Test
    fun rowWrittenThroughFLogIsReadBackForItsTimeRange() {
        val from = System.currentTimeMillis()
        FLog.d("LogUtilTest", "write", "hello")
        val rows = logsBetween(from, from + 60_000, 1)
        assertEquals(1, rows.size)
        // The stored data joins tag, method and message with separators, and the priority is the
        // DEBUG level's value.
        assertEquals("LogUtilTest - write() - hello", rows[0].data)
        assertEquals(Level.DEBUG.value, rows[0].priority)
        // Nothing lies before the start time, because setUp emptied the table.
        assertEquals(0, runBlocking { LogUtil.getDataFromDateToDate(0, from - 1) }.size)
    }

    @Test
    fun deleteFromDateToDateKeepsRowsOutsideTheRange() {
        val start = System.currentTimeMillis()
        FLog.e("LogUtilTest", "old", "first")
        logsBetween(start, start + 60_000, 1)
        // The 20 ms pause puts middle after the first row's timestamp and before the second's, so
        // deleting from start to middle - 1 removes only the first row.
        Thread.sleep(20)
        val middle = System.currentTimeMillis()
        FLog.i("LogUtilTest", "new", "second")
        logsBetween(start, start + 60_000, 2)

        runBlocking { LogUtil.deleteLogFromDateToDate(start, middle - 1) }

        val left = runBlocking { LogUtil.getAll() }
        assertEquals(listOf("LogUtilTest - new() -second"), left.map { it?.data })
    }
}
