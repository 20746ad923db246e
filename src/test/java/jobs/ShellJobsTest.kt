/*
 * Drives the app's shell from a cold start or a signed-in start: the update gate, tabs and drawer,
 * Home, AI profiles and their creator tools, settings, subscription, deep links and help, checking
 * results both on screen and in backend.store. Tests seed accounts, follows, data and requests
 * straight into the store, often after startSignedIn so they can use the user's uuid, and then
 * navigate through helpers that tap through semantics click actions and wait for a screen's text
 * before going on. press takes the last matching clickable node, openFromDrawer waits until the
 * shell is gone, and back presses system back and waits for the screen expected underneath. Global
 * test settings, such as Remote Config values and the consent requirement, are set inside try and
 * reset in finally so later tests start from defaults.
 */
package jobs

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.test.espresso.Espresso
import app.repository2.UserRepositoryImpl
import backend.Account
import backend.AiData
import backend.Follow
import backend.SearchQuery
import backend.newUuid
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.PurchasesErrorCode
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.AppDriver

/** The shell's jobs from the app's start: the update gate, tabs and drawer, Home, AI profile, settings, subscription, help. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest : AppDriver() {
    /**
     * Read on each access, so it always refers to the store the backend holds at that moment.
     */
    private val store get() = backend.store

    /**
     * Polls up to 30 s until no node shows the label.
     */
    private fun gone(label: String) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(label)).fetchSemanticsNodes().isEmpty() }

    /** Taps a drawer item (the drawer's content is composed while closed) and waits for the shell to leave. */
    private fun openFromDrawer(id: Int) {
        compose.onAllNodes(hasText(text(id)) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        gone(text(R.string.Sign_Out))
    }

    /**
     * Matching on the Tab role as well as the label keeps a title with the same text, such as the
     * Chats screen's, from being tapped.
     */
    private fun tab(id: Int) {
        val tab = hasText(text(id)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        waitFor(tab)
        compose.onAllNodes(tab).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Taps through the node's click action (touches on the shell's overlays do not reach it here). */
    private fun press(id: Int) = press(text(id))

    /**
     * Waits for at least one clickable node with the label, then taps the last one in
     * semantics-tree order, so when a label repeats (a screen's Delete and its confirmation's
     * Delete) the later node is used.
     */
    private fun press(label: String) {
        val matcher = hasText(label) and hasClickAction()
        waitFor(matcher)
        val nodes = compose.onAllNodes(matcher)
        nodes[nodes.fetchSemanticsNodes().size - 1].performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * Presses system back and then waits for the screen that should be underneath.
     */
    private fun back(until: SemanticsMatcher) {
        Espresso.pressBack()
        waitFor(until)
    }

    private fun seedAi(name: String, creator: String = store.official.creatorUuid!!): Account =
        Account(newUuid(), "ai", name, name.lowercase(), Date()).apply {
            creatorUuid = creator
            bio = "$name likes to talk."
            prompt = "You are $name."
            greeting = "Hi, I am $name."
            modelUuid = store.models[0].uuid
            categoryUuids = listOf(store.categories[0].uuid)
            store.accounts[uuid] = this
        }

    @Test
    fun updateGateShowsPromoteOrForcedUpdateBeforeSignIn() {
        // Remote values are set per launch and cleared in finally so other tests see the defaults.
        val config = FirebaseRemoteConfig.getInstance()
        try {
            // A newer minimum version: the start recommends the update, and skipping it goes on to the start's pages.
            config.setRemoteValuesForTesting(mapOf("banned_app_versions_android" to "0.0.0", "minimum_app_versions_android" to "9.0.0"))
            // use closes each scenario before the next launch with new values.
            ActivityScenario.launch(MainActivity::class.java).use {
                waitFor(hasText(text(R.string.promote_app_or_os_update_title)))
                click(R.string.promote_app_or_os_update_skip_button_title)
                waitFor(hasText(text(R.string.Next)))
            }
            // This version banned: the start only offers the update.
            config.setRemoteValuesForTesting(mapOf("banned_app_versions_android" to "2.0.0", "minimum_app_versions_android" to "0.0.0"))
            ActivityScenario.launch(MainActivity::class.java).use {
                waitFor(hasText(text(R.string.enforce_app_update_title)))
                // No Next button means the forced update leaves no way past the gate.
                assertTrue(compose.onAllNodes(hasText(text(R.string.Next))).fetchSemanticsNodes().isEmpty())
            }
        } finally {
            config.setRemoteValuesForTesting(emptyMap())
        }
    }

    @Test
    fun shellTabsAndDrawerOpenTheirScreens() {
        startSignedIn("shell@example.com")
        // Create: the menu, then the AI form; Chats: the chat list; Home again.
        tab(R.string.Create)
        press(R.string.Create_AI)
        waitFor(hasText(text(R.string.Name)))
        // Back leaves the AI form before the next tab is tapped.
        Espresso.pressBack()
        tab(R.string.Chats)
        // The screen's title is matched as non-clickable text, which tells it apart from the Chats
        // tab.
        waitFor(hasText(text(R.string.Chats)) and !hasClickAction())
        tab(R.string.Home)
        waitFor(hasText(text(R.string.by_genre)))
        // Each drawer item maps to a text its screen shows; Profile is recognized by the account
        // name the signed-in user was given.
        val titles = mapOf(
            R.string.Profile to "@shell", R.string.Subscription to text(R.string.subscription), R.string.Campaigns to text(R.string.Campaigns),
            R.string.Notifications to text(R.string.Notifications), R.string.Activity to text(R.string.Activity),
            R.string.Settings to text(R.string.App_Settings), R.string.Help to text(R.string.FAQ), R.string.About to text(R.string.Open_Source_Licenses),
        )
        // Each round goes back until Sign Out shows again, so the next openFromDrawer starts from
        // the drawer.
        for ((item, shows) in titles) {
            openFromDrawer(item)
            waitFor(hasText(shows))
            back(hasText(text(R.string.Sign_Out)))
        }
    }

    @Test
    fun homeShowsFeaturedAIsByCategoryAndTheSearchHistory() {
        seedAi("Mika")
        val user = startSignedIn("home@example.com")
        waitFor(hasText(store.categories[0].displayName))
        waitFor(hasText("Mika"))
        // The search query is added to the store after sign-in, and typing in Home's first field
        // shows it as history.
        store.searchQueries += SearchQuery(newUuid(), user.uuid, "space cats", Date())
        type(0, "s")
        waitFor(hasText("space cats"))
    }

    @Test
    fun aiCreatorChangesPrivacyReplyTimeAndDeletesTheAI() {
        val ai = seedAi("Nova")
        val user = startSignedIn("creator@example.com")
        // The creator is set after sign-in because only then is the user's uuid known; the profile
        // opened afterwards shows the creator's menu items.
        ai.creatorUuid = user.uuid
        // Unlike hasContentDescription, this matches only nodes whose content description list is
        // exactly this one value.
        val menu = SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(text(R.string.overflow_menu)))
        press("Nova")
        waitFor(hasText("@nova"))

        compose.onAllNodes(menu).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        press(R.string.Privacy_Setting)
        val radio = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton)
        waitFor(radio)
        // The second radio option is the one that makes the AI private, which the wait below
        // checks in the store.
        compose.onAllNodes(radio)[1].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(30_000) { ai.private }
        back(hasText("@nova"))

        compose.onAllNodes(menu).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        press(R.string.Reply_Time_Settings)
        waitFor(hasText(text(R.string.reply_time_settings)))
        back(hasText("@nova"))

        compose.onAllNodes(menu).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        press(R.string.Delete_AI)
        waitFor(hasText(text(R.string.delete_ai_message)))
        // The account name is typed to confirm the deletion.
        type(0, "nova")
        // Two presses: the form's Delete, then the confirmation's.
        press(R.string.Delete)
        press(R.string.Delete)
        compose.waitUntil(30_000) { ai.deleted }
        // The first commit's end of the delete: the dialog closes and the completion toast shows.
        gone(text(android.R.string.cancel))
        // waitForIdle inside the poll lets the toast be posted before its text is read.
        compose.waitUntil(30_000) { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == text(R.string.delete_ai_complete) }
    }

    @Test
    fun deletingTheOwnAccountSignsOut() {
        val user = startSignedIn("leaver@example.com")
        openFromDrawer(R.string.Profile)
        waitFor(hasText(text(R.string.Edit_Profile)))
        compose.onAllNodes(hasContentDescription(text(R.string.overflow_menu))).onFirst().performClick()
        press(R.string.delete_account)
        waitFor(hasText(text(R.string.delete_user_message)))
        type(0, "leaver")
        press(R.string.Delete)
        // The confirmation with a Cancel button must show before the second Delete is pressed.
        waitFor(hasText(text(android.R.string.cancel)))
        press(R.string.Delete)
        // The sign-up page showing means the app signed out after the account was deleted.
        waitFor(hasText(text(R.string.auth_sign_up_with_email)))
        assertTrue(user.deleted)
    }

    @Test
    fun settingsChangeEmailAndRequestPasswordReset() {
        startSignedIn("settings@example.com")
        openFromDrawer(R.string.Settings)
        press(R.string.Account)
        waitFor(hasText("settings@example.com"))
        // The clickable node beside the current address opens the change-email form.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("settings@example.com"))).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        waitFor(hasText(text(R.string.change_email_message)))
        type(0, "settings-new@example.com")
        // a stale login asks for a new one; the sheet, closed by back, opens again on the next Send
        FirebaseAuth.getInstance().expireRecentLoginForTesting("settings@example.com")
        val reLogin = hasText(text(R.string.Sign_In)) and hasClickAction()
        press(R.string.Send)
        // assertIsDisplayed throws until the sign-in button is visible, so runCatching turns it
        // into a condition the wait can poll.
        compose.waitUntil(10_000) { runCatching { compose.onAllNodes(reLogin).onLast().assertIsDisplayed() }.isSuccess }
        Espresso.pressBack()
        compose.waitUntil(10_000) { runCatching { compose.onAllNodes(reLogin).onLast().assertIsNotDisplayed() }.isSuccess }
        press(R.string.Send)
        compose.waitUntil(10_000) { runCatching { compose.onAllNodes(reLogin).onLast().assertIsDisplayed() }.isSuccess }
        // Field 0 still holds the new address; fields 1 and 2 are the re-login sheet's e-mail and
        // password.
        type(1, "settings@example.com")
        type(2, PASSWORD)
        compose.onAllNodes(reLogin).onLast().performClick()
        waitFor(hasText(text(R.string.change_email_verification_email_sent_title)))
        // Verification applies the new address, and reload refreshes the current user so its email
        // shows the change.
        FirebaseAuth.getInstance().verifyEmailForTesting("settings-new@example.com")
        FirebaseAuth.getInstance().currentUser?.reload()
        assertEquals("settings-new@example.com", FirebaseAuth.getInstance().currentUser?.email)
        back(hasText(text(R.string.Security)))

        press(R.string.Security)
        press(R.string.password_reset_request_navigation_title)
        waitFor(hasText(text(R.string.password_reset_request_message)))
        type(0, "settings-new@example.com")
        press(R.string.Send)
        // Each password-reset request is a pair whose first value is the address.
        compose.waitUntil(30_000) { store.passwordResetRequests.any { it.first == "settings-new@example.com" } }

        // the verification mail's link back to the app signs out, for a sign-in with the new address
        started!!.close()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // setPackage keeps the VIEW intent inside the app.
        started = ActivityScenario.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/links/email-changed")).setPackage(context.packageName))
        waitFor(hasText(text(R.string.by_genre)))
        // Advancing the looper two seconds lets the start's delayed handling of the link run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor(hasText(text(R.string.auth_sign_up_with_email)))
    }

    @Test
    fun privacySettingsOpenTheConsentFormWhereItIsRequired() {
        // Makes the consent SDK report that privacy options are required; finally turns it off
        // again for later tests.
        UserMessagingPlatform.setPrivacyOptionsRequiredForTesting(true)
        try {
            startSignedIn("privacy@example.com")
            openFromDrawer(R.string.Settings)
            press(R.string.Privacy)
            press(R.string.privacy_settings_title_gdpr)  // the form closes (the stand-in answers dismissed)
            // The settings page showing its entry again means the form has closed.
            waitFor(hasText(text(R.string.privacy_settings_title_gdpr)))
        } finally {
            UserMessagingPlatform.setPrivacyOptionsRequiredForTesting(false)
        }
    }

    @Test
    fun aiProfileFromHomeFollowsAndStartsAChat() {
        val ai = seedAi("Sora")
        val user = startSignedIn("profile@example.com")
        press("Sora")
        waitFor(hasText("@sora"))
        press(R.string.Follow)
        waitFor(hasText(text(R.string.Following)))
        // The follow is checked in the store, not only on the button.
        assertTrue(store.isFollowing(user.uuid, ai.uuid))
        press(R.string.Chat)
        // Tapping Chat creates a direct chat in the store, and the AI's greeting then shows as its
        // first message.
        compose.waitUntil(30_000) { store.directChat(user.uuid, ai.uuid) != null }
        waitFor(hasText("Hi, I am Sora."))
    }

    /** The creator opens the AI's profile from Home and taps Edit Profile. */
    private fun openOwnAiEdit(name: String): Account {
        val ai = seedAi(name)
        val user = startSignedIn("${name.lowercase()}-creator@example.com")
        ai.creatorUuid = user.uuid
        press(name)
        waitFor(hasText("@${name.lowercase()}"))
        press(R.string.Edit_Profile)
        waitFor(hasText(text(R.string.Edit_AI)))
        return ai
    }

    /**
     * The edit form's fields (name, account name, greeting, prompt, bio, website) are the last six text fields (Home's
     * search field stays composed behind).
     */
    private fun editField(i: Int) = compose.onAllNodes(hasSetTextAction()).let { it[it.fetchSemanticsNodes().size - 6 + i] }

    /**
     * The form's first clickable Done button.
     */
    private fun doneButton() = compose.onAllNodes(hasText(text(R.string.Done)) and hasClickAction()).onFirst()

    @Test
    fun aiCreatorEditsNameAndBioAndAnEmptyOrTooLongNameIsRefused() {
        val ai = openOwnAiEdit("Lumi")
        // An empty name shows too_short and a 51-character name shows too_long; both disable Done
        // and leave the stored name unchanged.
        editField(0).performTextReplacement("")
        waitFor(hasText(text(R.string.too_short)))
        doneButton().assertIsNotEnabled()
        editField(0).performTextReplacement("L".repeat(51))
        waitFor(hasText(text(R.string.too_long)))
        doneButton().assertIsNotEnabled()
        assertEquals("Lumi", ai.name)

        editField(0).performTextReplacement("Lumi Star")
        // The error must clear before Done can save.
        gone(text(R.string.too_long))
        editField(4).performTextReplacement("Lumi watches the stars.")
        press(R.string.Done)
        // Name and bio are both saved before the profile is checked.
        compose.waitUntil(30_000) { ai.name == "Lumi Star" && ai.bio == "Lumi watches the stars." }
        waitFor(hasText(text(R.string.Edit_Profile)))
        waitFor(hasText("Lumi watches the stars."))
    }

    @Test
    fun aiCreatorEditsGreetingCategoriesModelPromptAndWebsite() {
        val ai = openOwnAiEdit("Orion")
        editField(2).performTextReplacement("Orion greets the night.")
        editField(3).performTextReplacement("You are Orion, a hunter of stars.")
        editField(5).performTextReplacement("https://orion.example.com")
        // Tapping a category chip adds it; tapping the current model's name opens the list, where
        // the second model is picked.
        press(store.categories[2].displayName)
        press(store.models[0].displayName)   // the model opens its selection
        press(store.models[1].displayName)
        waitFor(hasText(text(R.string.Edit_AI)))
        waitFor(hasText(store.models[1].displayName))
        press(R.string.Done)
        // The website is awaited first; the other fields are saved by the same Done, so they are
        // asserted directly.
        compose.waitUntil(30_000) { ai.website == "https://orion.example.com" }
        assertEquals("Orion greets the night.", ai.greeting)
        assertEquals("You are Orion, a hunter of stars.", ai.prompt)
        assertEquals(store.models[1].uuid, ai.modelUuid)
        assertTrue(store.categories[2].uuid in ai.categoryUuids)
        // shown again: the profile's website, and the form opened anew
        waitFor(hasText("https://orion.example.com"))
        press(R.string.Edit_Profile)
        waitFor(hasText(store.models[1].displayName))
        waitFor(hasText("Orion greets the night."))
    }

    @Test
    fun aiCreatorChangesTheVoiceFromTheEditForm() {
        // A followed account with a voice the AI can take over; its speaker id is 77.
        val aria = Account(newUuid(), "user", "Aria", "aria_voice", Date()).apply {
            voiceSpeakerId = 77
            voiceSettingMethod = "upload"
            voiceUuid = newUuid()
            voiceUrl = "http://localhost:8080/files/aria.wav"
            store.accounts[uuid] = this
        }
        val ai = openOwnAiEdit("Mira")
        store.follows += Follow(newUuid(), ai.creatorUuid!!, aria.uuid, Date())   // the voices offered are those of the accounts the user follows
        press(R.string.Change_Voice)
        press(R.string.Choose_a_voice_from_your_following_accounts)
        press("Aria")   // the followed account's voice, picked and decided
        press(R.string.Done)
        // The AI takes the followed account's speaker id, and the method becomes "follow".
        compose.waitUntil(30_000) { ai.voiceSpeakerId == 77 }
        assertEquals("follow", ai.voiceSettingMethod)
    }

    @Test
    fun aiCreatorAddsAndRemovesAHashtag() {
        val ai = seedAi("Lyra")
        val user = startSignedIn("lyra-creator@example.com")
        ai.creatorUuid = user.uuid
        press("Lyra")
        waitFor(hasText("@lyra"))
        press(R.string.Add_Hashtag)
        waitFor(hasText(text(R.string.Add)))
        // The hashtag field is the last set-text node composed.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("harp")
        press(R.string.Add)
        // hashtags holds pairs of tag and date, so the tag is the pair's first value.
        compose.waitUntil(30_000) { ai.hashtags.any { it.first == "harp" } }
        // The tag shown as text outside any field means it was added to the profile.
        waitFor(hasText("harp") and !hasSetTextAction())
        // The tag's delete icon, then the confirmation's Delete.
        compose.onAllNodes(hasContentDescription(text(R.string.Delete)) and hasClickAction()).onFirst()
            .performSemanticsAction(SemanticsActions.OnClick)
        press(R.string.Delete)
        compose.waitUntil(30_000) { ai.hashtags.isEmpty() }
        gone("harp")
    }

    @Test
    fun otherCreatorsAiMenuOpensReplyTimeAndReplacements() {
        seedAi("Kite")
        startSignedIn("kite-fan@example.com")
        val menu = SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(text(R.string.overflow_menu)))
        press("Kite")
        waitFor(hasText("@kite"))
        compose.onAllNodes(menu).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        press(R.string.Reply_Time_Settings)
        waitFor(hasText(text(R.string.reply_time_settings)))
        back(hasText("@kite"))
        compose.onAllNodes(menu).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        press(R.string.Replacements)
        // The Replacements screen is recognized by its title, which is not clickable.
        waitFor(hasText(text(R.string.Replacements)) and !hasClickAction())
    }

    @Test
    fun aiProfileListsTheUsersDataWithItPageByPage() {
        val ai = seedAi("Cetus")
        val user = startSignedIn("cetus-data@example.com")
        // 35 items one second apart, starting 100 s ago, so item 34 is the newest and is shown
        // first.
        val start = Date().time - 100_000
        repeat(35) { i ->
            AiData(newUuid(), ai.uuid, user.uuid, newUuid(), "like", Date(start + i * 1000L)).apply {
                queryText = "Question $i"
                responseText = "Answer number $i"
                store.aiData[uuid] = this
            }
        }
        press("Cetus")
        waitFor(hasText("Answer number 34"))
        // the oldest is on the second page, read once the list's end shows
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollToIndex)).onFirst()
            .performScrollToNode(hasText("Answer number 5"))
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollToIndex)).onFirst()
            .performScrollToNode(hasText("Answer number 0"))
    }

    @Test
    @Config(qualifiers = "h4000dp") // the first page of followers fits on the screen, so the next page loads at once
    fun aiFollowerListOpensFromItsProfile() {
        // Follow dates are i seconds after the epoch, so fan 31 is the newest follower and fan 1
        // the oldest.
        val ai = seedAi("Vega")
        // 31 fans, one more than a page: the first fan comes with the next page
        for (i in 1..31) {
            val fan = Account(newUuid(), "user", "Vega Fan $i", "vega_fan_$i", Date()).also { store.accounts[it.uuid] = it }
            store.follows += Follow(newUuid(), fan.uuid, ai.uuid, Date(i * 1000L))
        }
        startSignedIn("follower-list@example.com")
        press("Vega")
        waitFor(hasText("@vega"))
        // The follower count label reads "31" with the Followers text.
        press("31 ${text(R.string.Followers)}")
        waitFor(hasText("Vega Fan 31"))
        waitFor(hasText("Vega Fan 1"))
    }

    @Test
    fun privateAiCreatorAcceptsAFollowRequest() {
        val ai = seedAi("Nyx")
        val user = startSignedIn("nyx-creator@example.com")
        ai.creatorUuid = user.uuid
        press("Nyx")
        waitFor(hasText("@nyx"))
        // the AI is private now, and a user asks to follow it
        ai.private = true
        val asker = Account(newUuid(), "user", "Nyx Asker", "nyx_asker", Date()).also { store.accounts[it.uuid] = it }
        store.followRequests += Follow(newUuid(), asker.uuid, ai.uuid, Date())

        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(text(R.string.overflow_menu))))
            .onFirst().performSemanticsAction(SemanticsActions.OnClick)
        press(R.string.Follow_Request)
        waitFor(hasText("Nyx Asker"))
        val accept = hasContentDescription(text(R.string.Accept_Follow_Request)) and hasClickAction()
        compose.onAllNodes(accept).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        // Accepting turns the request into a follow and removes the request, and the asker leaves
        // the list.
        compose.waitUntil(30_000) { store.isFollowing(asker.uuid, ai.uuid) }
        assertFalse(store.isRequesting(asker.uuid, ai.uuid))
        gone("Nyx Asker")
    }

    @Test
    fun aiHashtagOpensItsSearchWithResults() {
        val ai = seedAi("Altair")
        // hashtags holds pairs of tag and date; both AIs get the same tag.
        ai.hashtags += "stargazing" to Date()
        seedAi("Deneb").apply {
            // Deneb has no category, so its name is expected to come from the hashtag search's
            // results.
            categoryUuids = emptyList()
            hashtags += "stargazing" to Date()
        }
        startSignedIn("hashtag@example.com")
        press("Altair")
        waitFor(hasText("@altair"))
        press("stargazing")
        waitFor(hasText("Deneb"))
    }

    @Test
    fun aiProfileSearchFindsTheAisData() {
        val ai = seedAi("Rigel")
        // The data belongs to the official creator, not to the signed-in user.
        AiData(newUuid(), ai.uuid, store.official.creatorUuid!!, newUuid(), "like", Date()).apply {
            queryText = "What did you see?"
            responseText = "A comet crossed the sky"
            store.aiData[uuid] = this
        }
        startSignedIn("data-search@example.com")
        press("Rigel")
        waitFor(hasText("@rigel"))
        compose.onAllNodes(hasContentDescription(text(R.string.search)) and hasClickAction()).onFirst()
            .performSemanticsAction(SemanticsActions.OnClick)
        val field = hasSetTextAction()
        waitFor(field)
        // Typing the query and sending the IME action runs the search in the profile's field.
        compose.onAllNodes(field).onLast().performTextInput("comet")
        compose.onAllNodes(field).onLast().performImeAction()
        waitFor(hasText("A comet crossed the sky"))
    }

    @Test
    fun subscriptionPlanTappedEndsUnpaid() {
        startSignedIn("unpaid@example.com")
        openFromDrawer(R.string.Subscription)
        // the billing stand-in offers a monthly and a yearly plan; the monthly one is shown first: its purchase fails
        press("Premium")
        // The purchase fails with RevenueCat's not-allowed error, whose description is shown.
        waitFor(hasText(PurchasesErrorCode.PurchaseNotAllowedError.description))
        // Waits until no progress indicator is left, so the purchase flow has ended.
        compose.waitUntil(30_000) {
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty()
        }
        // The cached signed-in user is still not a paying user.
        assertFalse(UserRepositoryImpl.cachedSignedInUser!!.isPayedUser)
    }

    @Test
    fun homeAccountNameButtonOpensSubscription() {
        startSignedIn("top-bar@example.com")
        // The top bar's account name is a Button-role node.
        val button = hasText("@top_bar") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
        waitFor(button)
        compose.onAllNodes(button).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        waitFor(hasText(text(R.string.monthly)))
    }

    @Test
    fun aiCreatorGivesTheAiTheVoiceOfAFollowedAccount() {
        val ai = seedAi("Echo")
        val user = startSignedIn("echo-voice@example.com")
        ai.creatorUuid = user.uuid
        val aria = Account(newUuid(), "user", "Aria", "aria_voice", Date()).apply {
            voiceSpeakerId = 77
            voiceUuid = newUuid()
            voiceUrl = "http://localhost:8080/files/aria.wav"
            store.accounts[uuid] = this
        }
        store.follows += Follow(newUuid(), user.uuid, aria.uuid, Date())
        press("Echo")
        waitFor(hasText("@echo"))
        compose.onAllNodes(hasContentDescription(text(R.string.overflow_menu))).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        press(R.string.Voice_Configuration)
        press(R.string.Choose_a_voice_from_your_following_accounts)
        press("Aria")
        press(R.string.Done)
        compose.waitUntil(30_000) { ai.voiceSettingMethod == "follow" }
        // Speaker id and original voice account are compared as one pair.
        assertEquals(77 to aria.uuid, ai.voiceSpeakerId to ai.originalVoiceAccountUuid)
    }

    @Test
    fun aSharedLinkToAnAiOpensItsProfile() {
        val ai = seedAi("Lyra")
        startSignedIn("linked@example.com")
        started!!.close()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // the link as another app hands it over: it reaches MainActivity through the manifest's intent filter
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/links/ai/${ai.uuid}")).setPackage(context.packageName)
        started = ActivityScenario.launch(link)
        // the app's start waits a second before it follows the link
        waitFor(hasText(text(R.string.by_genre)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor(hasText("@lyra"))
        started!!.onActivity { activity ->
            val navController = MainActivity::class.java.getDeclaredField("navController").apply { isAccessible = true }.get(activity) as NavHostController
            assertTrue(navController.currentDestination!!.route!!.startsWith("ai_profile/"))
        }
    }

    @Test
    fun helpOpensTheOfficialChat() {
        val user = startSignedIn("helped@example.com")
        openFromDrawer(R.string.Help)
        press(R.string.Bug_Report)
        // Bug Report creates a direct chat with the official account, whose name then shows.
        compose.waitUntil(30_000) { store.directChat(user.uuid, store.official.uuid) != null }
        waitFor(hasText(store.official.name))
        assertNotNull(store.directChat(user.uuid, store.official.uuid))
    }
}
