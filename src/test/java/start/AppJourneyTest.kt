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
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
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
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

    private var started: ActivityScenario<MainActivity>? = null

    @After
    fun closeApp() {
        started?.close()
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
        val scenario = ActivityScenario.launch(MainActivity::class.java).also { started = it }
        repeat(3) { click(R.string.Next) }
        click(R.string.Get_Start)
        return scenario
    }

    @Test
    fun newUserSignsUpOnboardsReachesTheShellSignsOutAndIn() {
        val email = "new-user@example.com"
        val scenario = startToGateway()
        click(R.string.auth_sign_up_with_email)
        type(0, email)
        type(1, "secret-pass-1")
        type(2, "secret-pass-1")
        click(R.string.Sign_Up)
        waitFor(hasText(text(R.string.Account_Verification)))
        // The user opens the verification link, then comes back to the app.
        FirebaseAuth.getInstance().verifyEmailForTesting(email)
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)

        click(R.string.invitation_code_registration_next_button_title)
        type(0, "Hanako")
        click(R.string.Next)
        waitFor(hasText(text(R.string.account_name_registration_title)))
        type(0, "hanako_1")
        click(R.string.Next)
        waitFor(hasText(text(R.string.account_icon_registration_title)))
        click(R.string.Skip)
        waitFor(hasText(text(R.string.account_voice_registration_title)))
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text(R.string.account_icon_registration_title))).fetchSemanticsNodes().isEmpty() }
        compose.waitForIdle()
        click(R.string.Skip)
        waitFor(hasText(text(R.string.account_registration_publicity_title)))
        click(R.string.Next)
        waitFor(hasText(text(R.string.account_registration_complete_message)))
        click(R.string.Done)
        waitFor(hasText(text(R.string.Home)))
        compose.onAllNodesWithText(text(R.string.Home)).onFirst().assertIsDisplayed()

        // Sign out from the drawer, then sign in again as the known user: straight to the shell.
        compose.onAllNodes(hasText(text(R.string.Sign_Out)) and hasClickAction()).onFirst()
            .performSemanticsAction(SemanticsActions.OnClick)
        click(R.string.auth_switcher_title_sign_up)
        click(R.string.auth_sign_in_with_email)
        type(0, email)
        type(1, "secret-pass-1")
        click(R.string.Sign_In)
        waitFor(hasText(text(R.string.Home)))
    }

    @Test
    fun signInFormAnswersAnEmptyFieldAndAWrongPassword() {
        val email = "known-user@example.com"
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "right-pass-1")
        FirebaseAuth.getInstance().signOut()
        startToGateway()
        click(R.string.auth_switcher_title_sign_up)
        click(R.string.auth_sign_in_with_email)
        type(0, email)
        compose.onAllNodes(hasText(text(R.string.Sign_In)) and hasClickAction()).onLast().assertIsNotEnabled()
        type(1, "wrong-pass-1")
        click(R.string.Sign_In)
        waitFor(hasText(text(R.string.error_message_authentication_signin_failed)))
    }

    @Test
    fun passwordResetSendsTheMail() {
        startToGateway()
        click(R.string.auth_switcher_title_sign_up)
        click(R.string.auth_sign_in_with_email)
        click(R.string.login_forgot_password_title)
        type(0, "known-user@example.com")
        click(R.string.Send)
        waitFor(hasText(text(R.string.password_reset_email_sent_title)))
        assertEquals("known-user@example.com", backend.store.passwordResetRequests.last().first)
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
