package jobs

import ai.gartetra.gartetra.R
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import backend.Account
import backend.AiData
import backend.newUuid
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppDriver

/** AI data (the activity's data list), reports and word replacements, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class DataJobsTest : AppDriver() {
    private fun openFromDrawer(id: Int) {
        compose.onAllNodes(hasText(text(id)) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(text(R.string.Sign_Out))).fetchSemanticsNodes().isEmpty() }
    }

    private fun likeButtons() = compose.onAllNodes(hasContentDescription(text(R.string.Likes)))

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

        openFromDrawer(R.string.Activity)
        click(R.string.Your_Data)
        waitFor(hasText("Roses are red"))
        waitFor(hasText("Violets are blue"))
        // the list is newest first: the second item is the poem about roses; its like reaches the backend
        likeButtons()[1].performClick()
        compose.waitUntil(10_000) { me.uuid in kept.likedBy }
        // the user's own data offers Delete in its menu: it leaves the list and the backend
        compose.onAllNodes(hasContentDescription(text(R.string.overflow_menu)))[0].performClick()
        click(R.string.Delete)
        compose.waitUntil(10_000) { gone.uuid !in backend.store.aiData }
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Violets are blue")).fetchSemanticsNodes().isEmpty() }
        assertTrue(kept.uuid in backend.store.aiData)
    }

    /** From the user's data list, the AI's name opens its profile. */
    private fun openAiProfileFromYourData(aiName: String, response: String) {
        openFromDrawer(R.string.Activity)
        click(R.string.Your_Data)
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
        type(0, "It sends advertising")
        click(R.string.Send)
        compose.waitUntil(10_000) { backend.store.reports.isNotEmpty() }
        val report = backend.store.reports.single()
        assertEquals("ai", report.path)
        assertEquals(ai.uuid, report.targetUuid)
        assertEquals(me.uuid, report.reporterUuid)
        assertTrue(report.fields.values.any { it == "It sends advertising" })
    }

    @Test
    fun wordReplacementIsAddedAndDeleted() {
        val me = startSignedIn("replacer@example.com", "Replacer")
        val ai = seedAi("Cat Talker", me.uuid)
        seedData(ai, me.uuid, "What do you like?", "I like cats")

        openAiProfileFromYourData("Cat Talker", "I like cats")
        click(R.string.Replacements)
        click(R.string.Add_Replacement)
        type(0, "cat")
        type(1, "neko")
        click(R.string.Add)
        compose.waitUntil(10_000) { backend.store.replacements.isNotEmpty() }
        val added = backend.store.replacements.single()
        assertEquals(Triple(ai.uuid, me.uuid, "cat" to "neko"), Triple(added.aiUuid, added.userUuid, added.old to added.new))
        waitFor(hasText("cat → neko"))

        val deleteButton = hasContentDescription("") and hasClickAction() and !hasText(text(R.string.Add_Replacement))
        compose.onAllNodes(deleteButton)[0].performClick()
        click(R.string.Delete)
        compose.waitUntil(10_000) { backend.store.replacements.isEmpty() }
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("cat → neko")).fetchSemanticsNodes().isEmpty() }
    }
}
