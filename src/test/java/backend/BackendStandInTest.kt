package backend

import ai.gartetra.gartetra.data.api.client.BaseApiClient2
import ai.gartetra.gartetra.data.api.client.NetworkModule
import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AIAccount
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.Count
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.domain.model.ai.Creator
import ai.gartetra.gartetra.domain.model.ai.Greeting
import ai.gartetra.gartetra.domain.model.chat.Chat
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.ChatType
import ai.gartetra.gartetra.domain.model.chat.MessageType
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import ai.gartetra.gartetra.domain.model.message.SendingMessage
import android.app.Activity
import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.compat.JsonCodec
import app.datastore.GartetraDataStore
import app.datastore.UserCipher
import app.repository2.ChatRepositoryImpl
import com.google.firebase.auth.FirebaseAuth
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's own clients against the backend stand-in, on the port of the app's api_base_url (8080). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendStandInTest {
    /**
     * BackendStandIn serves HTTP and the message socket in this process for the app's own clients
     * to reach.
     */
    private val backend = BackendStandIn()
    private val auth = FirebaseAuth.getInstance()

    @Before
    fun setUp() {
        // The reset drops users from earlier tests. Clearing authToken makes the clients fetch
        // their own token at sign-in.
        auth.resetForTesting()
        BaseApiClient2.authToken = null
        // The port must be 8080 because provideRetrofit takes its base URL from the app's
        // resources, not from backend.baseUrl.
        backend.start(8080)
        auth.createUserWithEmailAndPassword("alice@example.com", "secret1")
        // Sign-in below asserts emailVerified, so the address is verified first.
        auth.verifyEmailForTesting("alice@example.com")
        // reload makes currentUser pick up the verification done just above.
        auth.currentUser!!.reload()
    }

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun signInCreateAiOpenChatSendAndHearTheReply() {
        val app = RuntimeEnvironment.getApplication()
        val okHttp = NetworkModule.provideOkHttpClient()
        val moshi = NetworkModule.provideMoshi()
        // This is the Retrofit instance the app builds, with the app's base URL and converters.
        val retrofit = NetworkModule.provideRetrofit(app, okHttp, moshi)
        val store = GartetraDataStore(UserCipher(), JsonCodec(moshi), app, Dispatchers.IO)
        val chats = NetworkModule.provideChatApiClient(app, retrofit, moshi, store)
        // The socket controller gets its own ChatRepositoryImpl over the same chat client.
        val socket = NetworkModule.provideWebSocketController(app, okHttp, moshi, store, ChatRepositoryImpl(chats, Dispatchers.IO))
        val messages = NetworkModule.provideMessageApiClient(app, socket, retrofit, moshi, store)

        // Signing in leaves the fetched token in BaseApiClient2.authToken, which the next line
        // saves to the store.
        val user = runBlocking { NetworkModule.provideAuthApiClient(retrofit, moshi, store).getSignedInUser(auth.currentUser!!).first() }
        // The first sign-in of a new Firebase user must be reported as the initial login.
        assertTrue(user.isInitialLogin && user.emailVerified)
        runBlocking { store.setUser(user); store.saveAuthToken(BaseApiClient2.authToken) }

        // The AI must name a model the backend has, so the first of its models is used.
        val account = AIAccount(AccountId(), AccountType.ai, "Mira", "mira_ai", "A tea lover.", false, null, "", null, null,
            null, Date(), AccountLanguage.en, "", Count(0, 0, 0), null, null, backend.store.models[0].uuid, true,
            "I love green tea. I answer cheerfully.", 1, emptyList(), false, Greeting("Hello, I'm Mira!"))
        val ai = ArtificialIntelligence(account, AccountRelationship(false, false, false, false, false),
            Creator(AccountId(user.id), "alice", ""), null, Date())
        // createAi returns whether it succeeded, together with the new AI's id.
        val (created, aiId) = runBlocking { NetworkModule.provideAiApiClientV3(app, retrofit, moshi, store).createAi(ai, null).first() }
        assertTrue(created)

        // This is a chat whose only listed member is the new AI. updateChat returns whether it
        // opened, along with the chat as stored.
        val newChat = Chat(ChatId(""), ChatType.ai, "", "", latestMessageCreatedAt = Date(), memberIds = listOf(AccountId(aiId)),
            unreadMessageCount = 0, updatedAt = Date(), createdAt = Date(), iconData = null)
        val (opened, chat) = runBlocking { chats.updateChat(newChat).first() }
        assertTrue(opened)

        // The collector adds messages on an IO thread while the test thread reads, so the list is
        // synchronized.
        val received = Collections.synchronizedList(mutableListOf<PastMessage>())
        val scope = CoroutineScope(Dispatchers.IO)
        // The socket only runs while initSocket is collected, so both flows are collected in the
        // background until the scope is cancelled.
        scope.launch { messages.initSocket(app).collect {} }
        scope.launch { messages.listenIncomingMessages().collect { received.add(it) } }
        Robolectric.buildActivity(Activity::class.java).setup() // the socket runs while the app is in the foreground
        // awaitUntil also runs the main looper, which Robolectric does not run while the test
        // thread waits.
        awaitUntil { socket.isConnected() }

        // This is sent as a user text into the chat just opened, by its stored id.
        val sending = SendingMessage(MessageType.user_text, chat.chatId.value, text = "Do you like tea?", sourceLabels = null)
        val (sent, _) = runBlocking { messages.send(sending).first() }
        assertTrue(sent)
        awaitUntil { received.any { it.speaker.type == AccountType.ai } }
        val reply = received.first { it.speaker.type == AccountType.ai }
        assertEquals(aiId, reply.speaker.id.value)
        // The reply text is the assertion message, so a failure shows what the AI said.
        assertTrue(reply.text, reply.text.contains("tea") && reply.text.contains("Mira"))
        // Cancelling stops both collectors, so they do not outlive the test.
        scope.cancel()
    }

    @Test
    fun badTokenIsInvalidTokenAndTheAppsInterceptorRecovers() {
        // Every call carries a token the backend cannot verify.
        val call = { client: OkHttpClient ->
            client.newCall(Request.Builder().url("${backend.baseUrl}firebase/login?lang=en")
                .header("Authorization", "Bearer forged.token.value").build()).execute()
        }
        // A plain OkHttp client has none of the app's interceptors. It gets the raw 401 with
        // invalid_token in WWW-Authenticate.
        call(OkHttpClient()).use {
            assertEquals(401, it.code)
            assertTrue(it.header("WWW-Authenticate")!!.contains("invalid_token"))
        }
        // The app's client puts the same forged token in its header. It still gets 200 because its
        // interceptor recovers from the 401.
        BaseApiClient2.authToken = "forged.token.value"
        call(NetworkModule.provideOkHttpClient()).use { assertEquals(200, it.code) }
    }

    private fun awaitUntil(condition: () -> Boolean) {
        // The deadline is 20 seconds. Past it, check throws IllegalStateException("timed out").
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // The main looper is run on every round, so work posted to it can complete while the
            // test thread waits.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
