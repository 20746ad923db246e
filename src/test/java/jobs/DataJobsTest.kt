/*
 * Drives the app from a signed-in start to the Activity screen's data list, an AI profile's report
 * and word-replacement forms, and a data item's voice and likers, checking each result both on
 * screen and in the in-process backend store. Most tests put an AI account and AiData records
 * straight into backend.store, sign in with startSignedIn from AppDriver, then move through the
 * private helpers: openFromDrawer leaves the shell, openYourData scrolls to the Activity screen's
 * last entry, and openAiProfileFromYourData goes from a data item to its AI's profile and opens
 * the overflow menu. Data is seeded after sign-in because it carries the signed-in user's uuid as
 * its owner. The UI writes to the store asynchronously, so assertions poll the store with
 * waitUntil before checking it.
 */
package jobs

import ai.gartetra.gartetra.R
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import android.os.Looper
import backend.Account
import backend.AiData
import backend.newUuid
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import start.AppDriver

/** AI data (the activity's data list), reports and word replacements, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class DataJobsTest : AppDriver() {
    /**
     * Taps the first clickable node with the label through its click action rather than a touch,
     * then waits up to 15 s until no Sign Out text is left, which shows the shell has given way to
     * the opened screen.
     */
    private fun openFromDrawer(id: Int) {
        compose.onAllNodes(hasText(text(id)) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(text(R.string.Sign_Out))).fetchSemanticsNodes().isEmpty() }
    }

    /** Activity (drawer), then its last entry, Your Data. */
    private fun openYourData() {
        openFromDrawer(R.string.Activity)
        // The list must exist before it can scroll; scrolling the first scrollable node to Your
        // Data brings that last entry into composition so click can find it.
        waitFor(hasScrollAction())
        compose.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText(text(R.string.Your_Data)))
        click(R.string.Your_Data)
    }

    /**
     * All like buttons in list order, so index 1 is the second item shown.
     */
    private fun likeButtons() = compose.onAllNodes(hasContentDescription(text(R.string.Likes)))

    /**
     * Builds an "ai" account whose account name is the name lowercased with spaces turned into
     * underscores ("Data Poet" gives "data_poet"), gives it the store's first model, and registers
     * it under its uuid so the app can load it.
     */
    private fun seedAi(name: String, creator: String): Account {
        val ai = Account(newUuid(), "ai", name, name.lowercase().replace(' ', '_'), Date()).apply {
            creatorUuid = creator
            prompt = "I talk about $name."
            greeting = "Hello from $name."
            modelUuid = backend.store.models[0].uuid
        }
        backend.store.accounts[ai.uuid] = ai
        return ai
    }

    /**
     * Registers the record inside apply, so the object returned is the one the store holds; the
     * tests poll its fields, such as likedBy and responseVoiceUrl, to see what the app changed.
     */
    private fun seedData(ai: Account, teacher: String, query: String, response: String): AiData =
        AiData(newUuid(), ai.uuid, teacher, newUuid(), "like", Date()).apply {
            queryText = query
            responseText = response
            backend.store.aiData[uuid] = this
        }

    @Test
    fun activityListsTheUsersDataLikesAndDeletesIt() {
        val staff = backend.store.official.creatorUuid!!
        val ai = seedAi("Data Poet", staff)
        val me = startSignedIn("data-owner@example.com", "Owner")
        val kept = seedData(ai, me.uuid, "Tell me a poem", "Roses are red")
        val gone = seedData(ai, me.uuid, "Another one", "Violets are blue")

        openYourData()
        waitFor(hasText("Roses are red"))
        waitFor(hasText("Violets are blue"))
        // the list is newest first: the second item is the poem about roses; its like reaches the backend
        likeButtons()[1].performClick()
        // likedBy maps user uuids to dates, so this waits for the user's uuid to become a key.
        compose.waitUntil(10_000) { me.uuid in kept.likedBy }
        waitFor(hasText("1")) // the item's like count
        // the user's own data offers Delete in its menu: it leaves the list and the backend
        compose.onAllNodes(hasContentDescription(text(R.string.overflow_menu)))[0].performClick()
        click(R.string.Delete)
        // The backend removal is awaited first, then the row's disappearance from the list.
        compose.waitUntil(10_000) { gone.uuid !in backend.store.aiData }
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Violets are blue")).fetchSemanticsNodes().isEmpty() }
        // The other item stays in the store, so Delete removed only the chosen record.
        assertTrue(kept.uuid in backend.store.aiData)
    }

    /** From the user's data list, the AI's name opens its profile. */
    private fun openAiProfileFromYourData(aiName: String, response: String) {
        // Waiting for the response text makes sure the list has loaded before the AI's name is
        // tapped; after that the profile's first clickable overflow menu is opened, leaving the
        // menu ready for Report or Replacements.
        openYourData()
        waitFor(hasText(response))
        click(aiName)
        waitFor(hasContentDescription(text(R.string.overflow_menu)) and hasClickAction())
        compose.onAllNodes(hasContentDescription(text(R.string.overflow_menu)) and hasClickAction())[0].performClick()
    }

    @Test
    fun reportFromAnAiProfileReachesTheBackend() {
        val ai = seedAi("Spam Bot", backend.store.official.creatorUuid!!)
        val me = startSignedIn("reporter@example.com", "Reporter")
        seedData(ai, me.uuid, "Who are you?", "Buy cheap pills")

        openAiProfileFromYourData("Spam Bot", "Buy cheap pills")
        click(R.string.Report)
        // type(0, ...) fills the first text field on screen, here the report's reason.
        type(0, "It sends advertising")
        click(R.string.Send)
        compose.waitUntil(10_000) { backend.store.reports.any { it.reporterUuid == me.uuid } }
        // single also fails if this user somehow has more than one report.
        val report = backend.store.reports.single { it.reporterUuid == me.uuid }
        assertEquals("ai", report.path)
        assertEquals(ai.uuid, report.targetUuid)
        assertEquals(me.uuid, report.reporterUuid)
        // The reason is looked for among all the report's field values, whatever key it is stored
        // under.
        assertTrue(report.fields.values.any { it == "It sends advertising" })
    }

    // Robolectric freezes a dialog holding a text field under a width/height qualifier (robolectric#8460): this
    // test, whose add form is a dialog, runs on the default screen size
    @Test
    @Config(qualifiers = "en-rUS")
    fun wordReplacementIsAddedAndDeleted() {
        // The user signs in before the AI is seeded because the AI's creator is the user's own
        // uuid.
        val me = startSignedIn("replacer@example.com", "Replacer")
        val ai = seedAi("Cat Talker", me.uuid)
        seedData(ai, me.uuid, "What do you like?", "I like cats")

        openAiProfileFromYourData("Cat Talker", "I like cats")
        click(R.string.Replacements)
        click(R.string.Add_Replacement)
        type(0, "cat")
        type(1, "neko")
        click(R.string.Add)
        waitFor(hasText("cat → neko"))
        // single checks that exactly one replacement exists in the whole store, and the triple
        // compares AI, user and the word pair together.
        val added = backend.store.replacements.single()
        assertEquals(Triple(ai.uuid, me.uuid, "cat" to "neko"), Triple(added.aiUuid, added.userUuid, added.old to added.new))

        val deleteButton = hasContentDescription("") and hasClickAction() and !hasText(text(R.string.Add_Replacement))
        // The first match is the only replacement row's control; the following Delete confirms the
        // removal.
        compose.onAllNodes(deleteButton)[0].performClick()
        click(R.string.Delete)
        compose.waitUntil(10_000) { backend.store.replacements.isEmpty() }
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("cat → neko")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aCopyrightReportAsksForIdentificationWhoseFormRefusesATooLongName() {
        val ai = seedAi("Copy Cat", backend.store.official.creatorUuid!!)
        val me = startSignedIn("copyright@example.com", "Author")
        seedData(ai, me.uuid, "Draw my picture", "Here is your picture")

        openAiProfileFromYourData("Copy Cat", "Here is your picture")
        click(R.string.Report)
        click(R.string.spam)
        click(R.string.infringement_of_copyrights_or_portrait_rights)
        type(0, "It copies my drawings")
        click(R.string.Send)
        // the report is sent, then the identification form follows
        waitFor(hasText(text(R.string.report_identification_headline)))
        val report = backend.store.reports.single { it.reporterUuid == me.uuid }
        // Path and target are compared as one pair, so a mismatch in either fails.
        assertEquals("ai" to ai.uuid, report.path to report.targetUuid)

        val send = hasText(text(R.string.Send)) and hasClickAction()
        // every field is required: all are filled in, the real name with 51 characters (over 50) ...
        type(0, "n".repeat(51))
        // ... and the e-mail address without the end of its domain
        listOf("hanako_art", "0312345678", "Tokyo", "https://hanako.example.com", "https://hanako.example.com/works", "hanako@example")
            .forEachIndexed { i, value -> type(i + 1, value) }
        // onLast picks the identification form's Send, the latest one composed; it stays disabled
        // while the name is over the limit.
        compose.onAllNodes(send).onLast().assertIsNotEnabled()
        // Nothing has been sent for identification yet.
        assertTrue(backend.store.reports.none { it.path == "identification" && it.reporterUuid == me.uuid })
        // The first set-text node is the real-name field; after a valid name the e-mail error
        // shows, so Send now stays disabled because of the address alone.
        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        type(0, "Hanako Yamada")
        waitFor(hasText(text(R.string.email_is_not_valid)))
        compose.onAllNodes(send).onLast().assertIsNotEnabled()
        // Index 6 is the e-mail field: the name at 0 and the six listed values at 1 to 6.
        compose.onAllNodes(hasSetTextAction())[6].performTextClearance()
        type(6, "hanako@example.com")
        waitFor(send and isEnabled(), 10_000)
        click(R.string.Send)
        compose.waitUntil(10_000) { backend.store.reports.any { it.path == "identification" && it.reporterUuid == me.uuid } }
        // The newest report in the store is the one this user just sent.
        assertEquals(me.uuid, backend.store.reports.last().reporterUuid)
    }

    @Test
    @Config(qualifiers = "en-rUS") // the add form is a dialog (robolectric#8460, above)
    fun replacementFormRefusesAWordOver50Characters() {
        val me = startSignedIn("long-words@example.com", "Long")
        val ai = seedAi("Word Smith", me.uuid)
        seedData(ai, me.uuid, "Say something", "Something")

        openAiProfileFromYourData("Word Smith", "Something")
        click(R.string.Replacements)
        click(R.string.Add_Replacement)
        type(0, "w".repeat(51))
        type(1, "short")
        waitFor(hasText(text(R.string.too_long)))
        compose.onAllNodes(hasText(text(R.string.Add)) and hasClickAction()).onLast().assertIsNotEnabled()
        assertTrue(backend.store.replacements.isEmpty())
    }

    @Test
    fun aDataItemsVoicePlaysWhenTapped() {
        // the MediaPlayer shadow plays any file for a second (as in ChatJobsTest)
        val players = mutableListOf<ShadowMediaPlayer>()
        // Every MediaPlayer created reports a 1 000 ms length, and the create listener collects
        // each shadow so the wait below can read its state.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        // voiceSpeakerId is set on the AI so that its data item has a voice to play.
        val ai = seedAi("Singer", backend.store.official.creatorUuid!!).apply { voiceSpeakerId = 1 }
        val me = startSignedIn("voice-data@example.com", "Listener")
        val data = seedData(ai, me.uuid, "Sing for me", "La la la")

        openYourData()
        // the voice comes over the WebSocket
        compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); backend.openSockets(me.uuid) > 0 }
        click("La la la")
        // Up to 30 s: the record's voice URL must be filled in and some player must be started or
        // already completed, since a one-second clip can end before the check.
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            data.responseVoiceUrl != null && players.any { it.state == ShadowMediaPlayer.State.STARTED || it.state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED }
        }
    }

    @Test
    fun theLikersOfADataItemAreListedAndOpenTheirProfiles() {
        val ai = seedAi("Liked Poet", backend.store.official.creatorUuid!!)
        val me = startSignedIn("liked-data@example.com", "Owner")
        val fan = Account(newUuid(), "user", "Fan", "fan_acc", Date()).also { backend.store.accounts[it.uuid] = it }
        // The fan's like is written before the list opens, so the item shows a like count of 1.
        seedData(ai, me.uuid, "A poem please", "Stars are bright").likedBy[fan.uuid] = Date()

        openYourData()
        waitFor(hasText("Stars are bright"))
        click("1") // the item's like count opens the sheet of its likers
        // The likers' sheet is recognized by its clickable Close button.
        waitFor(hasText(text(R.string.Close)) and hasClickAction())
        click("Fan")
        waitFor(hasText("fan_acc", substring = true)) // the liker's profile
    }

    @Test
    fun aUserWithoutDataSeesNoData() {
        // No data is seeded for this user, so the list is empty.
        startSignedIn("no-data@example.com", "Empty")
        openYourData()
        waitFor(hasText(text(R.string.No_Data)))
    }
}
