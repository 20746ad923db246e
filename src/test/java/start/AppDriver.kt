package start

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import android.content.Context
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.datastore.AppDataStores
import app.repository2.UserRepositoryImpl
import backend.Account
import backend.BackendStandIn
import backend.newUuid
import com.google.firebase.auth.FirebaseAuth
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Drives the app from its start (MainActivity) over the backend stand-in (port 8080, where `api_base_url` points) and
 * the Firebase Auth stand-in: a fresh install for each test, and the steps a user takes on the screens.
 */
@Config(qualifiers = "w411dp-h891dp")
abstract class AppDriver {
    @get:Rule
    val compose = createEmptyComposeRule()

    internal var started: ActivityScenario<MainActivity>? = null

    protected fun text(id: Int): String = ApplicationProvider.getApplicationContext<Context>().getString(id)

    protected fun waitFor(matcher: SemanticsMatcher, millis: Long = 30_000) {
        try {
            compose.waitUntil(millis) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        } catch (e: Throwable) {
            println(compose.onAllNodes(isRoot())[0].printToString(Int.MAX_VALUE))
            throw e
        }
    }

    /** The app's stores and the sign-in service stand-in live for the whole test process: each test starts fresh. */
    @Before
    fun freshInstall() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        runBlocking {
            with(AppDataStores) {
                listOf(
                    context.dataStore, context.userStore, context.accountRegistrationStepStore, context.notificationStore,
                    context.notificationSettingStore, context.authTokenStore, context.currentChatStore, context.voiceStore,
                ).forEach { store -> store.edit { it.clear() } }
            }
        }
        FirebaseAuth.getInstance().resetForTesting()
        UserRepositoryImpl.cachedSignedInUser = null
        // FileProvider keeps the folders of the first test that used it; each test has its own
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
    }

    /**
     * The closed app stays in the test process, and its WebSocket (Scarlet) stops only when its foreground lifecycle,
     * throttled by a second, sees the app paused. Until then it would connect as the next test's user (the stores are
     * shared), and `openSockets` would count it: each test waits until it is gone.
     */
    @After
    fun closeApp() {
        started?.close()
        Thread.sleep(1_000)
        repeat(200) {
            if (backend.openSockets() == 0) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** Clicks the button with this text, or else the innermost clickable text. */
    protected fun click(id: Int) = click(text(id))

    protected fun click(label: String) {
        val matcher = hasText(label) and hasClickAction()
        waitFor(matcher)
        val button = matcher and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
        val nodes = compose.onAllNodes(if (compose.onAllNodes(button).fetchSemanticsNodes().isNotEmpty()) button else matcher)
        val node = nodes[nodes.fetchSemanticsNodes().size - 1]
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    protected fun type(index: Int, value: String) {
        waitFor(hasSetTextAction())
        val node = compose.onAllNodes(hasSetTextAction())[index]
        runCatching { node.performScrollTo() }
        node.performTextInput(value)
    }

    /** Fresh start: onboarding, then the gateway with its sign-up and sign-in choices. */
    internal fun startToGateway(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java).also { started = it }
        repeat(3) { click(R.string.Next) }
        click(R.string.Get_Start)
        return scenario
    }

    /**
     * A known user (signed up, verified and registered before, on the sign-in service and the backend) signs in with
     * e-mail and password from the app's start and reaches the shell (Home). Gives the user's backend account.
     */
    protected fun startSignedIn(email: String = "known-user@example.com", name: String = "Known"): Account {
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword(email, PASSWORD)
        auth.verifyEmailForTesting(email)
        val uid = auth.currentUser!!.uid
        auth.signOut()
        val account = Account(newUuid(), "user", name, email.substringBefore('@').replace(Regex("[^a-z0-9_]"), "_"), Date()).apply {
            firebaseUid = uid
            this.email = email
            emailVerified = true
            signedInVerified = true
        }
        backend.store.accounts[account.uuid] = account
        startToGateway()
        click(R.string.auth_switcher_title_sign_up)
        click(R.string.auth_sign_in_with_email)
        type(0, email)
        type(1, PASSWORD)
        click(R.string.Sign_In)
        waitFor(hasText(text(R.string.Home)))
        return account
    }

    companion object {
        const val PASSWORD = "secret-pass-1"
        lateinit var backend: BackendStandIn

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendStandIn().apply { start(8080) }
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.shutdown()
        }
    }
}
