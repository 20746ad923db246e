/*
 * Four Robolectric tests drive the app's Compose UI from MainActivity and check each result both
 * on screen and in the records of `backend.store`. They cover a full sign-up, onboarding, sign-out
 * and sign-in run, a sign-up through the data migration form, the sign-in form's error answers,
 * and a password reset. Each test begins with `startToGateway` and then moves through screens with
 * the inherited `click`, `type` and `waitFor` helpers. Every `waitFor` on the next screen's title
 * comes before that screen's first tap, so each tap reaches the screen that is showing.
 */
package start

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyIsDefined
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first jobs from the app's start (MainActivity), over the backend and Firebase Auth stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AppJourneyTest : AppDriver() {
    /**
     * Runs the longest path in one test, so each step relies on the state the step before it left
     * in the app and in the store.
     */
    @Test
    fun newUserSignsUpOnboardsReachesTheShellSignsOutAndIn() {
        val email = "new-user@example.com"
        val scenario = startToGateway()
        click(R.string.auth_sign_up_with_email)
        type(0, email)
        type(1, PASSWORD)
        type(2, PASSWORD)
        click(R.string.Sign_Up)
        waitFor(hasText(text(R.string.Account_Verification)))
        // The screen's first check (still unverified) ends; the user opens the verification link, then comes back.
        compose.waitUntil(10_000) { compose.onAllNodes(keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty() }
        // The progress-bar wait above comes first, so the account turns verified only after the
        // screen's first check is over.
        FirebaseAuth.getInstance().verifyEmailForTesting(email)
        // Dropping to STARTED pauses the activity, so the move back to RESUMED is a real resume
        // for the verification screen to react to.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)

        // The name is typed at once, over the one the backend made from the e-mail.
        click(R.string.invitation_code_registration_next_button_title)
        waitFor(hasText("new_user"))
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Hanako")
        click(R.string.Next)
        waitFor(hasText(text(R.string.account_name_registration_title)))
        // Polls the store until the new name has reached the backend, so the account-name step
        // does not start before the save.
        compose.waitUntil(10_000) { backend.store.accounts.values.any { it.email == email && it.name == "Hanako" } }
        type(0, "hanako_1")
        click(R.string.Next)
        waitFor(hasText(text(R.string.account_icon_registration_title)))
        click(R.string.Skip)
        waitFor(hasText(text(R.string.account_voice_registration_title)))
        // The icon and voice screens both have a Skip button; waiting until the icon title is gone
        // and the UI is idle keeps the next tap off the old screen.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text(R.string.account_icon_registration_title))).fetchSemanticsNodes().isEmpty() }
        compose.waitForIdle()
        click(R.string.Skip)
        waitFor(hasText(text(R.string.account_registration_publicity_title)))
        // tapping the option already chosen (public) keeps it
        click(R.string.account_registration_publicity_public)
        click(R.string.Next)
        waitFor(hasText(text(R.string.account_registration_complete_message)))
        // `private` being false shows that tapping the chosen option kept the account public.
        assertFalse(backend.store.accounts.values.single { it.email == email }.private)
        click(R.string.Done)
        waitFor(hasText(text(R.string.Home)))
        compose.onAllNodesWithText(text(R.string.Home)).onFirst().assertIsDisplayed()

        // Back on Home leaves the app: neither the sign-in nor the registration screen is left below Home.
        scenario.onActivity { activity ->
            val navController = MainActivity::class.java.getDeclaredField("navController")
                .apply { isAccessible = true }.get(activity) as NavHostController
            // No previous entry means Home is the root of the back stack.
            assertNull(navController.previousBackStackEntry)
        }

        // Sign out from the drawer, then sign in again as the known user: straight to the shell.
        compose.onAllNodes(hasText(text(R.string.Sign_Out)) and hasClickAction()).onFirst()
            .performSemanticsAction(SemanticsActions.OnClick)
        waitFor(hasText(text(R.string.auth_sign_up_with_email)))
        compose.waitForIdle()
        // These two taps lead from the gateway to the e-mail sign-in form, as in the sign-in tests
        // below.
        click(R.string.auth_switcher_title_sign_up)
        click(R.string.auth_sign_in_with_email)
        type(0, email)
        type(1, PASSWORD)
        click(R.string.Sign_In)
        waitFor(hasText(text(R.string.Home)))
    }

    @Test
    fun lineDataMigrationSignsUpWithTheChosenPasswordAndSendsTheSecretKey() {
        val email = "line-user@example.com"
        startToGateway()
        click(R.string.auth_line_data_migration)
        type(0, email)
        type(1, PASSWORD)
        type(2, PASSWORD)
        type(3, "line-secret-1")
        click(R.string.Sign_Up)
        waitFor(hasText(text(R.string.Account_Verification)))
        // The secret typed in the fourth field is stored under the sign-up e-mail.
        assertEquals("line-secret-1", backend.store.lineSecrets[email])
    }

    @Test
    fun signInFormAnswersAnEmptyFieldAndAWrongPassword() {
        val email = "known-user@example.com"
        // Creates the account and then signs out, so the app starts signed out while the e-mail is
        // already known.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, PASSWORD)
        FirebaseAuth.getInstance().signOut()
        startToGateway()
        click(R.string.auth_switcher_title_sign_up)
        click(R.string.auth_sign_in_with_email)
        type(0, email)
        // With only the e-mail filled in, the clickable Sign In node must be disabled; `onLast`
        // picks one node when several match.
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
        // `last()` is the newest reset request, and `first` of that pair is the address it was
        // sent for.
        assertEquals("known-user@example.com", backend.store.passwordResetRequests.last().first)
    }
}
