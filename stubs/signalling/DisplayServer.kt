// Stand-in for the display's signalling server, which can't be had here: a Socket.IO server over
// TLS (certificate for 127.0.0.1, signed by the CA in src/main/assets/sss_ca_cert.crt) that plays
// the display's side of the screen-sharing protocol for the tests and for local runs.
package signalling

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.MultiTypeArgs
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.listener.MultiTypeEventListener
import java.io.FileInputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class DisplayServer(port: Int = PORT, private val displayName: String = "Display", private val roomSize: Int = 50) {
    private val server: SocketIOServer
    /** Who is in the room: session to display name. */
    private val members = ConcurrentHashMap<UUID, String>()
    /** The first argument of the last message of each event ("" when it had none). */
    val received: MutableMap<String, Any> = ConcurrentHashMap()

    init {
        val config = Configuration()
        config.hostname = "127.0.0.1"
        config.port = port
        config.keyStore = FileInputStream("stubs/signalling/display.p12")
        config.keyStoreFormat = "PKCS12"
        config.keyStorePassword = "display"
        config.socketConfig.isReuseAddress = true
        server = SocketIOServer(config)
        on("join", ::join)
        on("answer") { client, _ -> answer(client, "") }
        on("answerForFullScreen") { client, _ -> answer(client, "ForFullScreen") }
        on("ice_candidates")
        on("ice_candidatesForFullScreen")
        on("resolutionChanged")
        on("changeDisplayName", ::changeName)
        on("stop") { client, _ -> client.sendEvent("stopped") }
        on("leave") { client, _ ->
            members.remove(client.sessionId)?.let { say("$it left") }
            client.sendEvent("leaved")
            client.disconnect()
        }
        server.addDisconnectListener { client -> members.remove(client.sessionId)?.let { say("$it left") } }
    }

    /** One line for a person at the display: what happened, and who is in the room. */
    private fun say(what: String) = println("$what; in the room: ${members.values.joinToString().ifEmpty { "no one" }}")

    private fun on(event: String, handler: (SocketIOClient, MultiTypeArgs) -> Unit = { _, _ -> }) {
        server.addMultiTypeEventListener(event, MultiTypeEventListener { client, args, _ ->
            received[event] = args.args.firstOrNull() ?: ""
            handler(client, args)
        }, Any::class.java, Any::class.java)
    }

    /** Refuses a full room, then a name already in it; else sends the display's name and an offer. */
    private fun join(client: SocketIOClient, args: MultiTypeArgs) {
        val name: String = args.first()
        if (members.size >= roomSize) {
            client.sendEvent("full")
            say("$name refused: the room is full")
        } else if (members.containsValue(name)) {
            client.sendEvent("invalid_display_name")
            say("$name refused: the name is taken")
        } else {
            members[client.sessionId] = name
            say("$name joined")
            client.sendEvent("joined", client.sessionId.toString(), listOf(displayName))
            client.sendEvent("offer", mapOf("type" to "offer", "sdp" to "v=0\r\no=- ${System.nanoTime()} 2 IN IP4 127.0.0.1\r\n" +
                "s=-\r\nt=0 0\r\n" +
                "m=video 9 UDP/TLS/RTP/SAVPF 96\r\nc=IN IP4 0.0.0.0\r\na=mid:video\r\na=recvonly\r\na=rtpmap:96 VP8/90000\r\n" +
                "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=mid:audio\r\na=recvonly\r\na=rtpmap:111 opus/48000/2\r\n"))
        }
    }

    /** The display's own candidate goes back on the answer's channel; the stream is shown small first. */
    private fun answer(client: SocketIOClient, channel: String) {
        client.sendEvent("ice_candidates$channel", mapOf("type" to "candidate", "label" to 0, "id" to "video",
            "candidate" to "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"))
        client.sendEvent("lowerResolution")
    }

    private fun changeName(client: SocketIOClient, args: MultiTypeArgs) {
        val name: String = args.first()
        if (members.containsValue(name)) client.sendEvent("fail_change_display_name")
        else members.put(client.sessionId, name)?.let { say("$it is now $name") }
    }

    /** Asks the member of that name for the full-screen (high) or the tiled (low) resolution. */
    fun requestResolution(name: String, high: Boolean) = member(name) {
        it.sendEvent(if (high) "higherResolution" else "lowerResolution")
    }

    /** Stops showing that member's screen; the member stays in the room for a new offer. */
    fun stopSharing(name: String) = member(name) { it.sendEvent("stopped") }

    /** Puts that member out of the room. */
    fun kick(name: String) = member(name) {
        members.remove(it.sessionId)
        it.sendEvent("kick")
        it.disconnect()
    }

    /** Runs the action on each member of that name; false when no one of that name is in the room. */
    private fun member(name: String, action: (SocketIOClient) -> Unit) =
        members.filterValues { it == name }.keys.mapNotNull { id -> server.getClient(id)?.also(action) }.isNotEmpty()

    fun names(): Collection<String> = members.values

    fun start() = apply { server.start() }

    fun stop() = server.stop()

    companion object {
        const val PORT = 9595

        /** Args: [port [display name [room size]]]; then reads "high|low|stop|kick NAME" lines. Runs until killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val display = DisplayServer(args.getOrNull(0)?.toInt() ?: PORT, args.getOrNull(1) ?: "Display",
                args.getOrNull(2)?.toInt() ?: 50).start()
            generateSequence(::readLine).map { it.trim().split(" ", limit = 2) }.filter { it.size == 2 }
                .forEach {
                    val done = when (it[0]) {
                        "stop" -> display.stopSharing(it[1]) to "stopped sharing"
                        "kick" -> display.kick(it[1]) to "put out of the room"
                        else -> display.requestResolution(it[1], it[0] == "high") to
                            "asked for the ${if (it[0] == "high") "high" else "low"} resolution"
                    }
                    display.say(if (done.first) "${it[1]}: ${done.second}" else "No one named ${it[1]} is in the room")
                }
        }
    }
}
