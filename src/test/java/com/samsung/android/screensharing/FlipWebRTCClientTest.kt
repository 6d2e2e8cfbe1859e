/*
 * Exercises FlipWebRTCClient over a real local connection to a DisplayServer, which is started on
 * PORT before each test and stopped after it. The tests check the statuses the client reports and
 * the messages the server records. Each test builds clients with join, which collects every status
 * the LiveData emits into a thread-safe list, and polls with await because client and server run
 * on their own threads. setUp swaps in an architecture task executor that runs work inline, and
 * tearDown undoes the swap.
 */
package com.samsung.android.screensharing

import android.app.Application
import android.content.Intent
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import com.samsung.android.log.db.dependency.DependencyInjector
import com.samsung.android.screensharing.WebRTCStatus.*
import com.samsung.android.screensharing.datastore.DataStore
import com.samsung.android.screensharing.datastore.SharedPref
import com.samsung.android.screensharing.model.DomainData
import com.samsung.android.screensharing.model.PeerConnectionClient
import com.samsung.android.screensharing.model.VideoConfig
import java.net.ServerSocket
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import signalling.DisplayServer

/** The client against the display's stand-in (stubs/signalling), on a port of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlipWebRTCClientTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = DisplayServer(PORT, "Display", 2)

    @Before
    fun setUp() {
        DependencyInjector.getInstance(context)
        SharedPref.init(context)
        // statuses reach the observer one by one, as they are posted
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            // Running main-thread posts inline makes LiveData postValue deliver each status at
            // once, instead of only the last of several posted before the main thread runs.
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        // The server starts only after the log database, shared preferences and executor are
        // ready.
        server.start()
    }

    @After
    fun tearDown() {
        server.stop()
        // Passing null restores the default executor for later tests.
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    /** A client built as WebRTCManager builds it, with the statuses it reports. */
    private fun join(name: String, port: Int = PORT): Pair<FlipWebRTCClient, List<WebRTCStatus>> {
        val config = VideoConfig(1350, 1080, 2340, 15)
        val params = PeerConnectionClient.PeerConnectionParameters(true, false, true, config.videoWidth,
            config.videoHeight, config.videoFps, 0, "VP8", false, true, 0, "OPUS",
            false, false, false, false, false, false, false, false, null)
        // The client reaches the server over https on the loopback address and the given port.
        val client = FlipWebRTCClient(context, name, "https://127.0.0.1:$port/", Intent(), params)
        // Synchronized because statuses arrive on client threads while the test thread reads them.
        val statuses = Collections.synchronizedList(mutableListOf<WebRTCStatus>())
        // The observer is never removed, so it keeps recording for the rest of the test.
        client.getWebRTCStatus().observeForever { statuses.add(it) }
        return client to statuses
    }

    private fun await(what: String, condition: () -> Boolean) {
        // Polls every 20 ms and fails with "no <what>" once 10 seconds have passed.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("no $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun joinsStreamsOnResumeAndRenames() {
        val (client, statuses) = join("Alice")
        await("streaming") { STREAMING in statuses }
        client.resume()
        // After resume, the full sequence is exactly JOINED, STREAMING, ON_STREAMING, with nothing
        // in between.
        assertEquals(listOf(JOINED, STREAMING, ON_STREAMING), statuses.toList())
        // The display's name sent by the server is stored as flipName.
        assertEquals("Display", DataStore.flipName)
        // the display asks for a resolution once it has the answer, which the candidate follows
        await("resolution change") { "resolutionChanged" in server.received }
        // server.received maps each message type to its payload; both the answer and a video
        // candidate arrive.
        assertEquals("answer", (server.received["answer"] as Map<*, *>)["type"])
        assertEquals("video", (server.received["ice_candidates"] as Map<*, *>)["id"])
        client.changeUsername("Alice 2")
        await("new name") { "Alice 2" in server.names() }
    }

    /**
     * Counts live threads named CaptureThread; comparing the count before and after a client shows
     * that its own capture thread ended.
     */
    private fun captureThreads() = Thread.getAllStackTraces().keys.count { it.name == "CaptureThread" && it.isAlive }

    @Test
    fun stopSharingThenLeave() {
        val threads = captureThreads()
        val (client, statuses) = join("Bob")
        await("streaming") { STREAMING in statuses }
        client.stopSharing()
        // once from stopSharing, once from the display's "stopped" answer to "stop"
        await("stopped") { statuses.count { it == STOPPED_STREAMING } == 2 }
        assertTrue("stop" in server.received)
        client.leave()
        await("empty room") { "leave" in server.received && server.names().isEmpty() }
        // LEAVE is among the reported statuses once the room is empty.
        assertTrue(LEAVE in statuses)
        await("capture thread ended") { captureThreads() == threads }
    }

    @Test
    fun roomRefusesTakenNameAndWhenFull() {
        val carol = join("Carol").second
        await("Carol") { JOINED in carol }
        // A second client with a name already in the room gets INVALID_NAME; a different name
        // still joins, and the client after that finds the room full.
        val (_, sameName) = join("Carol")
        await("invalid name") { INVALID_NAME in sameName }
        val dave = join("Dave").second
        await("Dave") { JOINED in dave }
        val (_, full) = join("Erin")
        await("full room") { FULL_ROOM in full }
    }

    @Test
    fun nothingListeningGivesConnectError() {
        // ServerSocket(0) takes a free port and closes it when use ends, leaving a port with
        // nothing listening on it.
        val (_, statuses) = join("Frank", ServerSocket(0).use { it.localPort })
        await("connect error") { CONNECT_ERROR in statuses }
    }

    @Test
    fun aPinCodeOfZeroIsNoneSoTheServerIpIsTheDomain() {
        // A pinCode of "0" counts as no pin, so currentDomain is the server IP.
        assertEquals("127.0.0.1", DomainData(pinCode = "0", serverIp = "127.0.0.1").currentDomain)
    }

    companion object {
        const val PORT = 19595
    }
}
