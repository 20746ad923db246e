// Stands in for the app's backend (the GarteTra API server, which cannot be had). Test-scope code (stubs/backend is a
// test source root; the app's build leaves it out): an OkHttp MockWebServer whose Dispatcher answers the 97 REST
// endpoints of the app's Retrofit interfaces (data/api/client/*Impl*.kt) from an in-memory Store, and the WebSocket
// at `ws` that WebSocketControllerImpl connects to, over which it pushes the `ws_resource`/`ws_type` envelopes.
//
// Auth: every call carries `Authorization: Bearer <ID token of the Firebase Auth stand-in>`; a bad or expired token
// gets 401 with `WWW-Authenticate: Bearer error="invalid_token"` (what AuthInterceptor looks for) and an error body.
// `GET firebase/login` creates the backend account on the first sign-in.
//
// Start: `BackendStandIn().start(port)` gives the base URL (port 0: a free port); `main` starts it on the port of the
// app's api_base_url setting (8080) and stays up:
//   MAVEN_OPTS=-Xmx3g mvn -B -o test-compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java \
//       -Dexec.mainClass=backend.BackendStandInKt -Dexec.classpathScope=test
package backend

import java.util.Collections
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/** An error answer: the body is the app's ResponseError, {"detail": {"code": .., "msg": ..}}. */
class ApiError(val code: Int, val msg: String) : Exception(msg)

/** One call, as a handler sees it. */
class Req(val raw: RecordedRequest, private val signedIn: Account?, val params: Map<String, String>, val body: Map<String, Any?>) {
    val me: Account get() = signedIn ?: throw ApiError(404, "account_not_found")
    fun path(name: String): String = params.getValue(name)
    fun query(name: String): String? = raw.requestUrl?.queryParameter(name)
    fun str(name: String): String? = body[name] as? String
    fun need(name: String): String = str(name) ?: throw ApiError(422, "$name is required")
    fun bool(name: String): Boolean? = body[name] as? Boolean
    fun int(name: String): Int? = (body[name] as? Number)?.toInt()
    fun strings(name: String): List<String>? = (body[name] as? List<*>)?.filterIsInstance<String>()
}

/** How a route finds the account: [SIGNED_IN] needs a valid token and the account, [TOKEN] a valid token only. */
enum class Auth { NONE, TOKEN, SIGNED_IN }

class Route(val method: String, path: String, val auth: Auth, val handle: (Req) -> Any?) {
    val segments = path.split('/')
    val paramCount = segments.count { it.startsWith("{") }

    fun match(method: String, parts: List<String>): Map<String, String>? {
        if (method != this.method || parts.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        for ((pattern, part) in segments.zip(parts)) {
            if (pattern.startsWith("{")) params[pattern.trim('{', '}')] = part else if (pattern != part) return null
        }
        return params
    }
}

class BackendStandIn {
    val store = Store()
    private val server = MockWebServer()
    private val lock = Any()
    private val scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "backend-stand-in-replies").apply { isDaemon = true } }
    private val sockets = Collections.synchronizedMap(mutableMapOf<String, MutableList<WebSocket>>())
    /** The claims of the token of the current call (firebase/login reads them). */
    var claims: TokenClaims? = null
        private set
    var baseUrl = ""
        private set

    private val routes: List<Route> =
        (accountRoutes() + aiRoutes() + chatRoutes()).sortedBy { it.paramCount }

    /** Starts the server on [port] (0: any free port) and gives its base URL, e.g. "http://127.0.0.1:8080/". */
    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), port)
        baseUrl = "http://127.0.0.1:${server.port}/"
        return baseUrl
    }

    fun shutdown() {
        scheduler.shutdownNow()
        synchronized(sockets) { sockets.values.flatten().forEach { it.close(1001, "server stopping") } }
        server.shutdown()
    }

    /** The WebSocket URL of this server ("ws://127.0.0.1:PORT/ws"). */
    val webSocketUrl: String get() = baseUrl.replaceFirst("http", "ws") + "ws"

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return error(ApiError(400, "bad_request"))
        val parts = url.pathSegments.filter { it.isNotEmpty() }
        if (request.method == "GET" && parts.size == 2 && parts[0] == "files") return file(parts[1])
        val tokenClaims = StandInTokens.verify(request.getHeader("Authorization"))
        if (parts == listOf("ws")) return webSocket(tokenClaims)
        val method = request.method ?: "GET"
        for (route in routes) {
            val params = route.match(method, parts) ?: continue
            if (route.auth != Auth.NONE && tokenClaims == null) return unauthorized()
            return try {
                val bodyText = request.body.readUtf8()
                val body = if (bodyText.isBlank()) emptyMap() else Json.parseObject(bodyText) ?: emptyMap()
                val result = synchronized(lock) {
                    claims = tokenClaims
                    val me = tokenClaims?.let { store.userByFirebaseUid(it.uid) }
                    route.handle(Req(request, me, params, body))
                }
                MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(Json.write(result))
            } catch (e: ApiError) {
                error(e)
            } catch (e: Exception) {
                error(ApiError(400, "bad_request: ${e.message}"))
            }
        }
        return error(ApiError(404, "no such endpoint: $method ${url.encodedPath}"))
    }

    private fun error(e: ApiError): MockResponse = MockResponse().setResponseCode(e.code)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(Json.write(obj("detail" to obj("code" to e.code, "msg" to e.msg))))

    private fun unauthorized(): MockResponse = error(ApiError(401, "invalid_token"))
        .setHeader("WWW-Authenticate", "Bearer error=\"invalid_token\"")

    private fun file(name: String): MockResponse {
        val f = synchronized(lock) { store.files[name] } ?: return error(ApiError(404, "not_found"))
        return MockResponse().setHeader("Content-Type", f.contentType).setBody(okio.Buffer().write(f.bytes))
    }

    /** Keeps [bytes] and gives the URL this server serves them at. */
    fun saveFile(bytes: ByteArray, extension: String, contentType: String): String {
        val name = newUuid() + "." + extension
        store.files[name] = StoredFile(bytes, contentType)
        return baseUrl + "files/" + name
    }

    /** An image the app sent as base64 (ImageEncoder), kept and served; null when there is none. */
    fun saveImage(base64: String?): String? {
        if (base64.isNullOrBlank()) return null
        val bytes = try { java.util.Base64.getMimeDecoder().decode(base64.substringAfter("base64,")) } catch (e: Exception) { return null }
        return saveFile(bytes, "jpg", "image/jpeg")
    }

    fun speak(text: String, speaker: Account?): String =
        saveFile(SpeechSynthesizer.wav(text, speaker?.voiceSpeakerId ?: 0), "wav", "audio/wav")

    private fun webSocket(tokenClaims: TokenClaims?): MockResponse {
        val account = tokenClaims?.let { synchronized(lock) { store.userByFirebaseUid(it.uid) } } ?: return unauthorized()
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                synchronized(sockets) { sockets.getOrPut(account.uuid) { mutableListOf() }.add(webSocket) }
            }
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                forget(webSocket)
                webSocket.close(1000, null)
            }
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = forget(webSocket)
            private fun forget(webSocket: WebSocket) {
                synchronized(sockets) { sockets[account.uuid]?.remove(webSocket) }
            }
        })
    }

    /** How many WebSockets of [accountUuid] are open. */
    fun openSockets(accountUuid: String): Int = synchronized(sockets) { sockets[accountUuid]?.size ?: 0 }

    /** How many WebSockets are open, of all accounts. */
    fun openSockets(): Int = synchronized(sockets) { sockets.values.sumOf { it.size } }

    /** Sends `{"ws_resource": resource, "ws_type": type, ...payload}` to every open WebSocket of [accountUuid]. */
    fun push(accountUuid: String, resource: String, type: String, payload: Map<String, Any?>) {
        val text = Json.write(obj("ws_resource" to resource, "ws_type" to type) + payload)
        val targets = synchronized(sockets) { sockets[accountUuid].orEmpty().toList() }
        targets.forEach { it.send(text) }
    }

    /** Runs [work] under the store's lock after [delayMillis], off the request thread (AI replies, voices). */
    fun later(delayMillis: Long, work: () -> Unit) {
        scheduler.schedule({
            try { synchronized(lock) { work() } } catch (e: Exception) { e.printStackTrace() }
        }, delayMillis, TimeUnit.MILLISECONDS)
    }
}

/** Starts the stand-in on the port of the app's api_base_url (http://127.0.0.1:8080/, or the first argument) and stays up. */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: 8080
    val backend = BackendStandIn()
    val url = backend.start(port)
    println("Backend stand-in on $url (WebSocket ${backend.webSocketUrl}); Ctrl-C stops it.")
    Thread.currentThread().join()
}
