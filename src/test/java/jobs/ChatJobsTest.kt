package jobs

import ai.gartetra.gartetra.R
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.longClick
import backend.Account
import backend.Chat
import backend.Message
import backend.newUuid
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import androidx.compose.ui.test.onLast
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppDriver

/** Chats with an AI, the chat list (hide, mute), search from Home and voice calls, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest : AppDriver() {

    /** An AI (made by the stand-in's staff user) in a one-to-one chat with [user], opened with its greeting. */
    private fun seedAiChat(user: Account, name: String = "Mika"): Pair<Account, Chat> {
        val store = backend.store
        user.points = 100
        val ai = Account(newUuid(), "ai", name, name.lowercase() + "_ai", Date()).apply {
            creatorUuid = store.accounts.values.first().uuid
            prompt = "I am a cheerful friend who likes cats."
            greeting = "Hi, I am $name!"
            modelUuid = store.models[0].uuid
        }
        store.accounts[ai.uuid] = ai
        val chat = Chat(newUuid(), "ai", user.uuid, Date()).apply { members += listOf(user.uuid, ai.uuid) }
        store.chats[chat.uuid] = chat
        val greeting = Message(newUuid(), chat.uuid, ai.uuid, "ai_text", ai.greeting, Date())
        store.messages[greeting.uuid] = greeting
        return ai to chat
    }

    /** The CHAT tab, then the chat of this name. */
    private fun openChat(name: String) {
        openChatsTab(name)
        click(name)
        waitFor(hasText(text(R.string.chat_input_field_placeholder)))
    }

    /** The CHAT tab until the chat list shows [name] (the shell may still be settling after the sign-in). */
    private fun openChatsTab(name: String) {
        for (attempt in 1..3) {
            click(R.string.Chats)
            if (runCatching { waitFor(hasText(name), 8_000) }.isSuccess) return
        }
        waitFor(hasText(name))
    }

    /** Clicks the last enabled button whose icon has this description (the chat's send button has ""). */
    private fun clickIcon(description: String) {
        val matcher = hasClickAction() and isEnabled() and hasContentDescription(description) and
            SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
        waitFor(matcher)
        compose.onAllNodes(matcher).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
    }

    /** Types into the chat's input field (the last text field: Home's search field stays composed behind) and sends. */
    private fun send(message: String) {
        compose.onAllNodes(hasSetTextAction()).let { it[it.fetchSemanticsNodes().size - 1] }.performTextInput(message)
        clickIcon("")
    }

    private fun bubble(text: String) = hasText(text) and !hasSetTextAction()


    @Test
    fun userSendsAMessageAndTheAiRepliesInTheChat() {
        val me = startSignedIn("chatter@example.com")
        val (ai, chat) = seedAiChat(me)
        openChat(ai.name)
        waitFor(hasText("Hi, I am Mika!"))

        send("Do you like cats?")
        waitFor(bubble("Do you like cats?"))
        waitFor(hasText("Speaking as Mika", substring = true))
        val texts = backend.store.chatMessages(chat.uuid).map { it.speakerUuid to it.text }
        assertTrue(texts.contains(me.uuid to "Do you like cats?"))
        assertTrue(texts.any { it.first == ai.uuid && it.second.contains("Speaking as Mika") })
    }


    @Test
    fun userHidesAChatFromTheChatList() {
        val me = startSignedIn("hider@example.com")
        val (ai, chat) = seedAiChat(me, "Hana")
        openChatsTab(ai.name)
        compose.onAllNodes(hasText(ai.name) and hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }
            .performTouchInput { longClick() }
        click(R.string.delete)
        compose.waitUntil(10_000) { me.uuid in chat.hiddenBy }
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(ai.name)).fetchSemanticsNodes().isEmpty() }
        // Finding it under Activity > Hidden Chats does not work yet: the Activity screen shows no menu items.
    }

    @Test
    fun userSearchesFromTheChatListSearchBar() {
        val me = startSignedIn("list-searcher@example.com")
        val (ai, _) = seedAiChat(me, "Quillon")
        openChatsTab(ai.name)
        val field = compose.onAllNodes(hasSetTextAction()).let { it[it.fetchSemanticsNodes().size - 1] }
        field.performClick()
        waitFor(hasText(text(R.string.cancel)) and hasClickAction())
        field.performTextInput("Quillon")
        field.performImeAction()
        waitFor(hasText(text(R.string.Accounts)))
        compose.waitUntil(10_000) { backend.store.searchQueries.any { it.userUuid == me.uuid && it.text == "Quillon" } }
    }

    @Test
    fun userSearchesFromHomeAndOpensTheAiFound() {
        val me = startSignedIn("searcher@example.com")
        val (ai, _) = seedAiChat(me, "Zorblax")
        type(0, "Zorblax")
        compose.onAllNodes(hasSetTextAction())[0].performImeAction()
        waitFor(hasText(text(R.string.Accounts)))
        val result = hasText(ai.name) and hasClickAction() and !hasSetTextAction()
        waitFor(result)
        compose.onAllNodes(result).onLast().performClick()
        waitFor(hasText(text(R.string.Chat)) and hasClickAction())
        waitFor(hasText(ai.name))
    }
}
