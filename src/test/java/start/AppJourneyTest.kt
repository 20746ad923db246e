package start

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import android.content.Context
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToLog
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import org.robolectric.annotation.Config
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import androidx.datastore.preferences.core.edit
import app.datastore.AppDataStores
import app.repository2.UserRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first jobs from the app's start (MainActivity), over the backend and Firebase Auth stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AppJourneyTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun text(id: Int): String = ApplicationProvider.getApplicationContext<Context>().getString(id)

    private fun waitFor(matcher: SemanticsMatcher) {
        try {
            compose.waitUntil(30_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        } catch (e: Throwable) {
            println(compose.onAllNodes(isRoot()).fetchSemanticsNodes().joinToString("\n") { it.config.toString() })
            compose.onAllNodes(isRoot())[0].printToLog("JOURNEY")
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
        FirebaseAuth.getInstance().signOut()
        UserRepositoryImpl.cachedSignedInUser = null
    }

    /** Clicks the button with this text, or else the innermost clickable text. */
    private fun click(id: Int) {
        val matcher = hasText(text(id)) and hasClickAction()
        waitFor(matcher)
        val button = matcher and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
        val nodes = compose.onAllNodes(if (compose.onAllNodes(button).fetchSemanticsNodes().isNotEmpty()) button else matcher)
        val node = nodes[nodes.fetchSemanticsNodes().size - 1]
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    private fun type(index: Int, value: String) {
        waitFor(hasSetTextAction())
        val node = compose.onAllNodes(hasSetTextAction())[index]
        runCatching { node.performScrollTo() }
        node.performTextInput(value)
    }

    /** Fresh start: onboarding, then the gateway with its sign-up and sign-in choices. */
    private fun startToGateway(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        repeat(3) { click(R.string.Next) }
        click(R.string.Get_Start)
        return scenario
    }

    @Test
    fun freshStartReachesSignIn() {
        startToGateway()
        waitFor(hasText(text(R.string.auth_sign_up_with_email)))
        compose.onAllNodesWithText(text(R.string.auth_sign_up_with_email)).onFirst().assertIsDisplayed()
    }

    @Test
    fun wrongPasswordShowsItsError() {
        val email = "known-user@example.com"
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "right-pass-1")
        FirebaseAuth.getInstance().signOut()
        startToGateway()
        click(R.string.auth_switcher_title_sign_up)
        click(R.string.auth_sign_in_with_email)
        type(0, email)
        type(1, "wrong-pass-1")
        click(R.string.Sign_In)
        waitFor(hasText(text(R.string.error_message_authentication_signin_failed)))
    }

    companion object {
        private val backend = BackendStandIn()

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend.start(8080)
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.shutdown()
        }
    }
}
