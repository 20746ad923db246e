package jobs

import ai.gartetra.gartetra.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.canhub.cropper.CropImage
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import backend.Account
import backend.Follow
import backend.newUuid
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppDriver

/** Create AI: the CREATE tab's form (AICreationForm) with its voice step, over `POST ai` and the voice endpoints. */
@RunWith(RobolectricTestRunner::class)
class CreateAiJobsTest : AppDriver() {

    /** The last node on screen (not in a collapsed sheet) that matches, once there is one. */
    private fun shown(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        var node: SemanticsNodeInteraction? = null
        try {
            compose.waitUntil(30_000) {
                val nodes = compose.onAllNodes(matcher)
                // Nodes are scanned from last to first and must be displayed, so a copy hidden
                // under a collapsed sheet is skipped.
                node = (nodes.fetchSemanticsNodes().indices.reversed()).map { nodes[it] }.firstOrNull { it.isDisplayed() }
                node != null
            }
        } catch (e: Throwable) {
            // On timeout, the whole semantics tree is printed to show what was on screen, and the
            // error is rethrown so the test still fails.
            println(compose.onAllNodes(isRoot())[0].printToString(Int.MAX_VALUE))
            throw e
        }
        // This never throws, because waitUntil returns only after the lambda has set node.
        return node!!
    }

    private fun gone(label: String) = compose.waitUntil(30_000) {
        val nodes = compose.onAllNodes(hasText(label))
        nodes.fetchSemanticsNodes().indices.none { nodes[it].isDisplayed() }
    }

    /**
     * Requiring a click action skips titles that carry the same label.
     */
    private fun tap(label: String) = shown(hasText(label) and hasClickAction()).performClick()

    private fun doneOfForm() = shown(hasText(text(R.string.Done)) and hasClickAction())

    private fun openForm() {
        click(R.string.Tutorials)     // a fresh install shows the chat list tutorial over Home first
        tap(text(R.string.Create))
        tap(text(R.string.Create_AI))
        waitFor(hasText(text(R.string.Change_Voice)))
    }

    @Test
    fun createAiWithVoiceOfFollowedAccount() {
        val me = startSignedIn("creator@example.com")
        // the user follows Aria, whose voice is set
        val aria = Account(newUuid(), "user", "Aria", "aria_voice", Date()).apply {
            voiceSpeakerId = 77
            voiceSettingMethod = "upload"
            voiceUuid = newUuid()
            voiceUrl = "http://localhost:8080/files/aria.wav"
        }
        // Aria is seeded before the form opens, so the follow list includes her.
        backend.store.accounts[aria.uuid] = aria
        backend.store.follows.add(Follow(newUuid(), me.uuid, aria.uuid, Date()))

        openForm()
        type(NAME, "Echo")
        type(ACCOUNT_NAME, "echo_ai")
        type(GREETING, "Hello, I am Echo.")
        // the voice step: a voice from the accounts the user follows
        tap(text(R.string.Change_Voice))
        tap(text(R.string.Choose_a_voice_from_your_following_accounts))
        shown(hasText(text(R.string.Select_Voice)))
        shown(hasContentDescription("${text(R.string.Sample)} 1") and hasClickAction()).performClick()
        tap(text(R.string.Done))
        // The sheet's Done must disappear before the next tap, or tap could hit its stale button
        // again.
        gone(text(R.string.Select_Voice))
        // back on the voice configuration, whose action reads Done now that the AI has a voice; the form shows Remove
        shown(hasText(text(R.string.Remove)))
        tap(text(R.string.Done))
        // This waits for the configuration to close so that the next Done is the form's.
        gone(text(R.string.Voice_Configuration))
        tap(text(R.string.Done))

        compose.waitUntil(30_000) { backend.store.accounts.values.any { it.isAi && it.creatorUuid == me.uuid } }
        // single fails if Done created more than one AI.
        val ai = backend.store.accounts.values.single { it.isAi && it.creatorUuid == me.uuid }
        assertEquals("Echo", ai.name)
        assertEquals("echo_ai", ai.accountName)
        assertEquals(77, ai.voiceSpeakerId)
        // The AI records "follow", not Aria's "upload", while speaker id 77 is copied from her.
        assertEquals("follow", ai.voiceSettingMethod)
        assertEquals(aria.uuid, ai.originalVoiceAccountUuid)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun createAiWithAnIcon() {
        val me = startSignedIn("icon@example.com")
        openForm()
        type(NAME, "Iris")
        type(ACCOUNT_NAME, "iris_ai")
        type(GREETING, "Hello, I am Iris.")
        // the user picks a picture from the gallery and crops it
        val context = ApplicationProvider.getApplicationContext<Context>()
        val picture = File(context.cacheDir, "iris.png").apply {
            // With NATIVE graphics mode the bitmap is really drawn and compressed to PNG.
            val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        tap(text(R.string.Change_Icon))
        started!!.onActivity { activity ->
            val shadow = shadowOf(activity)
            shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        }
        // Idling lets the app launch the cropper before its result is delivered; the two results
        // must come in this order.
        compose.waitForIdle()
        started!!.onActivity { activity ->
            val shadow = shadowOf(activity)
            // Both the original and the cropped URI point to the same file.
            val cropped = CropImage.ActivityResult(Uri.fromFile(picture), Uri.fromFile(picture), null, floatArrayOf(), Rect(), 0, Rect(), 1)
            shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, cropped))
        }
        shown(hasText(text(R.string.Remove)))
        doneOfForm().performClick()

        compose.waitUntil(30_000) { backend.store.accounts.values.any { it.isAi && it.creatorUuid == me.uuid } }
        assertTrue(backend.store.accounts.values.single { it.isAi && it.creatorUuid == me.uuid }.imageUrl.isNotEmpty())
    }

    @Test
    fun doneWaitsForTheRequiredFields() {
        val me = startSignedIn("rules@example.com")
        openForm()
        doneOfForm().assertIsNotEnabled()
        type(NAME, "Echo")
        doneOfForm().assertIsNotEnabled()          // no account name, no greeting
        type(ACCOUNT_NAME, "ech")
        type(GREETING, "Hello, I am Echo.")
        doneOfForm().assertIsNotEnabled()          // account name shorter than 4
        // With "o" after "ech", the name reaches four characters and Done enables.
        type(ACCOUNT_NAME, "o")
        doneOfForm().assertIsEnabled()
        doneOfForm().performClick()
        compose.waitUntil(30_000) { backend.store.accounts.values.any { it.isAi && it.creatorUuid == me.uuid } }
        // With the voice step skipped, no speaker id is stored.
        assertTrue(backend.store.accounts.values.single { it.isAi && it.creatorUuid == me.uuid }.voiceSpeakerId == null)
    }

    private companion object {
        // the text fields in order: Home's search field (under the sheet), then the form's name, account name, greeting
        const val NAME = 1
        const val ACCOUNT_NAME = 2
        const val GREETING = 3
    }
}
