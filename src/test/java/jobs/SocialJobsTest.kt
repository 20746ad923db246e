/*
 * Exercises the app's social screens end to end by planting data directly in the backend's
 * in-memory store, signing a user in through AppDriver, and driving the Compose UI with clicks,
 * typing and semantics actions. Each test seeds accounts, follows, chats, messages, points or
 * notifications before or just after sign-in, navigates through the drawer, and then checks either
 * the screen or the store. The store is mutated from the test thread while the app runs on the
 * main looper. For that reason the checks poll with waitUntil, waitForIdle or explicit looper
 * idling instead of asserting right away.
 */
package jobs

import ai.gartetra.gartetra.R
import android.Manifest
import android.app.Application
import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.performTouchInput
import com.google.firebase.auth.FirebaseAuth
import kotlin.math.PI
import kotlin.math.sin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import androidx.compose.ui.semantics.SemanticsActions
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.getOrNull
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.compose.ui.test.hasText
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.datastore.AppDataStores
import backend.Account
import backend.Chat
import backend.Follow
import backend.Message
import backend.Notification
import backend.PointEntry
import backend.newUuid
import java.io.ByteArrayInputStream
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import javax.sound.sampled.AudioSystem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppDriver

/** The social jobs from the app's start: profiles, follows and blocks, group chats, campaigns, points, notifications. */
@RunWith(RobolectricTestRunner::class)
class SocialJobsTest : AppDriver() {
    /**
     * Creates a user account and registers it in the backend store under its uuid, so the app
     * finds it on its next request. The account name is the lowercased name plus "_acc", so "Taro"
     * becomes "taro_acc". The code defaults to empty, and only the invitation test sets one.
     */
    private fun seedUser(name: String, private: Boolean = false, code: String = ""): Account =
        Account(newUuid(), "user", name, name.lowercase() + "_acc", Date()).apply {
            this.private = private
            invitationCode = code
            backend.store.accounts[uuid] = this
        }

    /** Opens a drawer item (the drawer is closed: its items are reached through their click action). */
    private fun drawer(id: Int) {
        // Items of the closed drawer are in the semantics tree but not on screen, so a touch click
        // cannot reach them. The OnClick semantics action runs the handler directly, and onFirst
        // picks one node when several carry the same text.
        val item = hasText(text(id)) and hasClickAction()
        waitFor(item)
        compose.onAllNodes(item).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Activity → Followers → the follower's row: their user profile. */
    private fun openFollowerProfile(follower: Account) {
        // The follower must already be seeded as following the signed-in user, otherwise the
        // Followers list has no row to click.
        drawer(R.string.Activity)
        click(R.string.Followers)
        click(follower.name)
        // The profile shows the account name inside a longer text, so the match uses a substring.
        waitFor(hasText(follower.accountName, substring = true))
    }

    @Test
    fun followAUserFromTheFollowerList() {
        // seedFollowerAndSignIn makes Taro follow the signed-in user; pressing Follow on Taro's
        // profile creates the reverse follow.
        val other = seedUser("Taro")
        val me = seedFollowerAndSignIn(other)
        openFollowerProfile(other)
        click(R.string.Follow)
        waitFor(hasText(text(R.string.Following_Status)))
        assertTrue(backend.store.isFollowing(me.uuid, other.uuid))
    }

    @Test
    fun aPrivateUsersFollowBecomesARequest() {
        val other = seedUser("Hidden", private = true)
        val me = seedFollowerAndSignIn(other)
        openFollowerProfile(other)
        click(R.string.Follow)
        // For a private account, Follow produces a pending request and the button reads Requested;
        // the store must hold a request and no follow.
        waitFor(hasText(text(R.string.Requested)))
        assertTrue(backend.store.isRequesting(me.uuid, other.uuid))
        assertTrue(!backend.store.isFollowing(me.uuid, other.uuid))
    }

    @Test
    fun blockFromTheProfileMenuThenUnblockFromTheBlockedList() {
        val other = seedUser("Noisy")
        val me = seedFollowerAndSignIn(other)
        openFollowerProfile(other)
        // Block sits in the profile's overflow menu, and its button text changes to Blocking once
        // the store records the block.
        openOverflowMenu()
        click(R.string.Block)
        waitFor(hasText(text(R.string.Blocking)))
        assertTrue(backend.store.isBlocking(me.uuid, other.uuid))
        // Two back presses leave the profile and the follower list, returning to the screen that
        // lists Blocked Accounts.
        pressBack()
        pressBack()
        click(R.string.Blocked_Accounts)
        waitFor(hasText(other.name))
        // Clicking the row's Blocking button opens a choice, and "Unblock" confirms it; the test
        // then polls the store until the block is gone.
        click(R.string.Blocking)
        click("Unblock")
        compose.waitUntil(30_000) { !backend.store.isBlocking(me.uuid, other.uuid) }
    }

    @Test
    fun chatButtonOfAUserProfileOpensANewChat() {
        val other = seedUser("Chatty")
        val me = seedFollowerAndSignIn(other)
        openFollowerProfile(other)
        click(R.string.Chat)
        // No chat exists beforehand, so a non-null directChat proves the Chat button created one
        // between the two users.
        compose.waitUntil(30_000) { backend.store.directChat(me.uuid, other.uuid) != null }
    }

    @Test
    fun redeemAnInvitationCode() {
        // The inviter's invitation code is what the redeemer types in the Campaigns field at index
        // 0.
        val inviter = seedUser("Inviter", code = "FRIEND01")
        val me = startSignedIn("redeemer@example.com", "Redeemer")
        drawer(R.string.Campaigns)
        type(0, "FRIEND01")
        click(R.string.campaigns_campaign_code_redeem_button_title)
        waitFor(hasText(text(R.string.campaigns_redeem_success_message)))
        assertEquals("FRIEND01", me.redeemedCode)
        // After a successful redeem the redeemer holds 50 points and the inviter 100; the seeded
        // accounts start with none.
        assertEquals(50, me.points)
        assertEquals(100, inviter.points)
    }

    @Test
    fun anUnknownOrOwnCampaignCodeIsRefused() {
        val me = startSignedIn("refused@example.com", "Refused")
        // The user's own code is set on the account after sign-in, and the second pass of the loop
        // tries to redeem it.
        me.invitationCode = "MINE0001"
        drawer(R.string.Campaigns)
        for (code in listOf("NOSUCHCODE", "MINE0001")) {
            // Replacing the text rather than appending clears the first code before the second is
            // entered.
            replaceText(code)
            click(R.string.campaigns_campaign_code_redeem_button_title)
            // Roughly three seconds pass, so a success message that arrived late would still be
            // seen by the check below.
            settle()
            // Refused: the code stays in the field, no success, nothing redeemed or paid.
            waitFor(hasText(code) and hasSetTextAction())
            assertTrue(compose.onAllNodes(hasText(text(R.string.campaigns_redeem_success_message))).fetchSemanticsNodes().isEmpty())
        }
        // After both refusals nothing is stored: no redeemed code and still zero points.
        assertNull(me.redeemedCode)
        assertEquals(0, me.points)
    }

    @Test
    fun pointHistoryListsTheUsersPoints() {
        val me = startSignedIn("points@example.com", "Points")
        // The entry is added after sign-in, so the history loads it when the screen opens.
        backend.store.points.add(PointEntry(me.uuid, 1234, "Welcome bonus", Date()))
        drawer(R.string.Activity)
        click(R.string.point_history)
        waitFor(hasText("Welcome bonus"))
        // The amount 1234 is expected shown with a thousands separator.
        waitFor(hasText("1,234"))
    }

    @Test
    fun pointHistoryTabsNameTheirMonths() {
        startSignedIn("months@example.com", "Months")
        drawer(R.string.Activity)
        click(R.string.point_history)
        // this month, last month and the month before
        (0L..2L).forEach { waitFor(hasText(LocalDate.now().minusMonths(it).format(DateTimeFormatter.ofPattern("MMMM")))) }
    }

    @Test
    fun notificationsListShowsASeededNotification() {
        val fan = seedUser("Fan")
        val me = startSignedIn("notified@example.com", "Notified")
        // A "followed" notification whose actor is Fan; the trailing nulls leave its other
        // references empty. The list is expected to name Fan somewhere in the row's text.
        backend.store.notifications.add(Notification(newUuid(), me.uuid, "followed", fan.uuid, null, null, null, Date()))
        drawer(R.string.Notifications)
        waitFor(hasText("Fan", substring = true))
    }

    @Test
    fun groupCreatorRemovesAMemberFromTheMemberList() {
        val friend = seedUser("Groupie")
        val me = startSignedIn("grouper@example.com", "Grouper")
        // The signed-in user creates the group, which gives them the member list's edit mode.
        val group = Chat(newUuid(), "group", me.uuid, Date()).apply { name = "Cat Club"; members += listOf(me.uuid, friend.uuid) }
        backend.store.chats[group.uuid] = group
        // The member_added notification gives a path into the group: its row reads "Groupie / Cat
        // Club".
        backend.store.notify(me.uuid, "member_added", friend.uuid, chat = group.uuid)
        drawer(R.string.Notifications)
        click("Groupie / Cat Club")
        click(R.string.Members)
        click(R.string.edit)
        click("Groupie")
        click(R.string.Delete)
        // The store must drop Groupie while keeping the creator; the UI check after it waits
        // separately for the list to refresh.
        compose.waitUntil(10_000) { friend.uuid !in group.members }
        assertTrue(me.uuid in group.members)
        // the list drops the member once the backend answers
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Groupie")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aJoinedGroupsRowOpensItsChat() {
        val host = seedUser("Host")
        val me = startSignedIn("joiner@example.com", "Joiner")
        // Here the signed-in user is a plain member, so the group reaches them only through Joined
        // Group Chats.
        val group = Chat(newUuid(), "group", host.uuid, Date()).apply { name = "Book Club"; members += listOf(host.uuid, me.uuid) }
        backend.store.chats[group.uuid] = group
        // A message is planted in the group so that opening the chat can be checked by its text.
        Message(newUuid(), group.uuid, host.uuid, "user_text", "Welcome to the club", Date()).let { backend.store.messages[it.uuid] = it }
        drawer(R.string.Activity)
        click(R.string.Joined_Group_Chats)
        click("Book Club") // a finger's tap on the row
        waitFor(hasText("Welcome to the club"))
    }

    @Test
    fun groupCreatorAddsAFollowedAccountFromTheMemberList() {
        val friend = seedUser("Buddy")
        val newcomer = seedUser("Newbie")
        val me = startSignedIn("adder@example.com", "Adder")
        // Only Newbie is followed, which makes Newbie the candidate offered by Add members; Buddy
        // is already a member.
        backend.store.follows += Follow(newUuid(), me.uuid, newcomer.uuid, Date())
        val group = Chat(newUuid(), "group", me.uuid, Date()).apply { name = "Dog Club"; members += listOf(me.uuid, friend.uuid) }
        backend.store.chats[group.uuid] = group
        backend.store.notify(me.uuid, "member_added", friend.uuid, chat = group.uuid)
        drawer(R.string.Notifications)
        click("Buddy / Dog Club")
        click(R.string.Members)
        click(R.string.Add_members)
        click("Newbie")
        click(R.string.Update)
        // The store gains Newbie first; the member list then shows the name.
        compose.waitUntil(10_000) { newcomer.uuid in group.members }
        waitFor(hasText("Newbie"))
    }

    @Test
    fun createGroupOffersMoreThanOnePageOfFollows() {
        val me = startSignedIn("big-grouper@example.com", "Big")
        val start = Date().time - 100_000
        // 35 follows are spread one second apart from 100 seconds ago, so Pal 00 has the oldest
        // follow and Pal 34 the newest, and the names sort by follow time.
        val pals = (0 until 35).map { i ->
            seedUser("Pal %02d".format(i)).also { backend.store.follows += Follow(newUuid(), me.uuid, it.uuid, Date(start + i * 1000L)) }
        }
        click(R.string.Tutorials)     // a fresh install shows the chat list tutorial over Home first
        click(R.string.Create)
        click(R.string.Create_Group)
        // The group name field is the last text field on the Create Group screen.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Pal Club")
        // the add button after the members (an icon without a label)
        val addButton = SemanticsMatcher("icon button") {
            // Picks Button-role nodes that have no Text, meaning an icon-only button; the last
            // such node is the add button placed after the members.
            it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsProperties.Text) == null
        }
        compose.onAllNodes(addButton).onLast().performSemanticsAction(SemanticsActions.OnClick)
        // Pal 34 appears first because the newest follow comes first.
        waitFor(hasText("Pal 34"))
        // the oldest follow is on the second page, asked for at the list's end
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollToIndex)).onLast().performScrollToNode(hasText("Pal 00"))
        click("Pal 00")
        click(R.string.Update)
        // The members counter reads "Members 1" once Pal 00 is chosen.
        waitFor(hasText("${text(R.string.Members)} 1"))
        click(R.string.Done)
        // the group is made on the main thread once the signed-in user is read
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); backend.store.chats.values.any { it.type == "group" && it.name == "Pal Club" } }
        // single() also fails if more than one chat named Pal Club was created.
        assertTrue(pals[0].uuid in backend.store.chats.values.single { it.name == "Pal Club" }.members)
    }

    @Test
    fun notificationSettingsSave() {
        startSignedIn("setter@example.com", "Setter")
        drawer(R.string.Settings)
        click(R.string.Notifications)
        waitFor(hasText(text(R.string.notification_settings_toggle_vibration)))
        val switch = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)
        waitFor(switch)
        // The third switch on the notification settings screen is toggled.
        compose.onAllNodes(switch)[2].performClick()
        val context = ApplicationProvider.getApplicationContext<Context>()
        compose.waitUntil(30_000) {
            // freshInstall cleared this store, so any Boolean value in it shows that the toggle
            // was written.
            runBlocking { with(AppDataStores) { context.notificationSettingStore.data.first() } }.asMap().values.any { it is Boolean }
        }
    }

    @Test
    fun ownProfileOffersEditProfileAndSavesNameAndBio() {
        val me = startSignedIn("editor@example.com", "Editor")
        drawer(R.string.Profile)
        click(R.string.Edit_Profile)
        waitFor(hasText("Editor") and hasSetTextAction())
        // Field 0 is the name and field 2 the bio; field 1 is left unchanged.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Edited Name")
        compose.onAllNodes(hasSetTextAction())[2].performTextReplacement("A new bio")
        settle()
        click(R.string.Save)
        // After Save the bio is shown as plain text, no longer as an editable field.
        waitFor(hasText("A new bio") and !hasSetTextAction())
        assertEquals("Edited Name" to "A new bio", me.name to me.bio)
    }

    @Test
    fun ownPrivacyIsStored() {
        val me = startSignedIn("private-me@example.com", "Shy")
        drawer(R.string.Profile)
        waitFor(hasText(text(R.string.Edit_Profile)))
        openOverflowMenu()
        click(R.string.privacy_setting)
        val radio = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton)
        waitFor(radio)
        // Private, Public, Private: each choice is stored and stays (no update answering another), and the radio shows it
        for (private in listOf(true, false, true)) {
            // The radio buttons run Public at index 0 and Private at index 1, as the selection
            // check below also assumes.
            compose.onAllNodes(radio)[if (private) 1 else 0].performSemanticsAction(SemanticsActions.OnClick)
            storeShows { me.private == private }
            // For two seconds the stored value must keep the latest choice, so a late reply from
            // an earlier choice cannot overwrite it.
            repeat(20) { Thread.sleep(100); compose.waitForIdle(); assertEquals(private, me.private) }
            val selected = compose.onAllNodes(radio).fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.Selected) }
            assertEquals(listOf(!private, private), selected)
        }
    }

    @Test
    fun createdAIsAreListedAndOpenTheirProfiles() {
        val me = startSignedIn("maker@example.com", "Maker")
        // The AI accounts name the signed-in user as creator and use the store's first model;
        // ais[0] is Kumo.
        val ais = listOf("Kumo", "Sora").map { name ->
            Account(newUuid(), "ai", name, name.lowercase() + "_ai", Date()).apply {
                creatorUuid = me.uuid
                modelUuid = backend.store.models[0].uuid
                backend.store.accounts[uuid] = this
            }
        }
        drawer(R.string.Activity)
        click(R.string.Created_AI_Accounts)
        waitFor(hasText("Sora"))
        waitFor(hasText("Kumo"))
        click("Kumo")
        waitFor(hasText(ais[0].accountName, substring = true))
    }

    @Test
    fun aPrivateUsersRequestsAreListedAcceptedAndDeclined() {
        val me = startSignedIn("guarded@example.com", "Guarded")
        // The user becomes private after sign-in, and the two seeded requests target them.
        me.private = true
        val (asker, other) = listOf(seedUser("Asker"), seedUser("Pesky"))
        for (a in listOf(asker, other)) backend.store.followRequests.add(Follow(newUuid(), a.uuid, me.uuid, Date()))
        drawer(R.string.Profile)
        waitFor(hasText(text(R.string.Edit_Profile)))
        openOverflowMenu()
        click(R.string.followRequest)
        // Finds the icon button with the given content description inside the row that shows the
        // given name.
        fun buttons(name: String, description: Int = R.string.Accept_Follow_Request) =
            compose.onAllNodes(hasContentDescription(text(description)) and hasAnyAncestor(hasText(name)))
        waitFor(hasText("Pesky"))
        waitFor(hasText("Asker"))
        buttons("Asker")[0].performSemanticsAction(SemanticsActions.OnClick)
        // Accepting turns Asker's request into a follow, and the row then leaves the list.
        storeShows { backend.store.isFollowing(asker.uuid, me.uuid) }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Asker")).fetchSemanticsNodes().isEmpty() }
        // each button is announced as what it does: Accept, then Reject
        buttons("Pesky", R.string.Reject_Follow_Request)[0].performSemanticsAction(SemanticsActions.OnClick)
        // Rejecting removes Pesky's request without creating a follow, and the assertion after it
        // checks that no follow appeared.
        storeShows { !backend.store.isRequesting(other.uuid, me.uuid) }
        assertTrue(!backend.store.isFollowing(other.uuid, me.uuid))
    }

    @Test
    fun aNewUserRecordsTheVoiceAtOnboardingAndKeepsASimilarOne() {
        val email = "singer@example.com"
        // The Firebase user exists and is verified, but no backend account is seeded, so the first
        // sign-in enters registration.
        FirebaseAuth.getInstance().run { createUserWithEmailAndPassword(email, PASSWORD); verifyEmailForTesting(email); signOut() }
        startToGateway()
        click(R.string.auth_switcher_title_sign_up)
        click(R.string.auth_sign_in_with_email)
        type(0, email)
        type(1, PASSWORD)
        click(R.string.Sign_In)
        // the first sign-in registers: invitation code, name, account name, no icon, then the voice
        click(R.string.invitation_code_registration_next_button_title)
        // The name step is reached once "singer", the part of the e-mail before '@', is shown.
        waitFor(hasText("singer"))
        click(R.string.Next)
        waitFor(hasText(text(R.string.account_name_registration_title)))
        type(0, "singer_1")
        click(R.string.Next)
        waitFor(hasText(text(R.string.account_icon_registration_title)))
        click(R.string.Skip)
        click(R.string.Select_Voice)
        click(R.string.Record_your_voice_and_choose_a_similar_voice)

        // the user holds the microphone button and hums at 280 Hz (the pitch of the stand-in's speaker 4)
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Every AudioRecord read now gets a 280 Hz sine, and the record permission is granted just
        // before.
        ShadowAudioRecord.setSourceProvider { Hum(280.0) }
        val hint = hasText(text(R.string.Press_and_hold_the_microphone_button))
        waitFor(hint)
        compose.mainClock.advanceTimeBy(1_000)     // the sheet has risen
        // the microphone button lies under the hint: 24 dp of padding, then the 128 dp button
        compose.onNode(hint).performTouchInput { down(Offset(width / 2f, height + 88.dp.toPx())) }
        // With Hum sleeping 250 ms per read, holding for about 1.5 s yields a handful of buffers.
        repeat(15) { compose.waitForIdle(); Thread.sleep(100) }   // a second and a half, held
        compose.onNode(hint).performTouchInput { up() }
        // the similar voices come back; the first is chosen, and the registration's Done keeps it as recorded
        val first = hasText("${text(R.string.Sample)} 1") and hasClickAction()
        waitFor(first)
        // The first sample row is chosen, and Done keeps it as the recorded voice.
        compose.onAllNodes(first).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        click(R.string.Done)
        waitFor(hasContentDescription(text(R.string.Delete)))
        // The back arrow leaves the voice screen, and the registration's own Done then moves on to
        // the publicity step.
        compose.onAllNodes(hasTestTag("backArrow")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        waitFor(hasText(text(R.string.Done)) and hasClickAction())
        compose.onAllNodes(hasText(text(R.string.Done)) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        waitFor(hasText(text(R.string.account_registration_publicity_title)))
        val me = backend.store.accounts.values.single { it.email == email }
        // The chosen sample maps to speaker id 4, and the method is stored as "record".
        assertEquals(4 to "record", me.voiceSpeakerId to me.voiceSettingMethod)
        // the upload is a WAV of the recording: 44.1 kHz, 16-bit mono, its data chunk holding every sample sent
        val wav = AudioSystem.getAudioInputStream(ByteArrayInputStream(me.recording))
        assertEquals(Triple(44100f, 16, 1), wav.format.run { Triple(sampleRate, sampleSizeInBits, channels) })
        // A standard WAV header is 44 bytes and each 16-bit mono frame is 2 bytes, so a
        // 88,244-byte upload must report 44,100 frames.
        assertEquals((me.recording!!.size - 44) / 2L, wav.frameLength)
    }

    /** A microphone that hears a steady hum of [hz] (16-bit mono at 44.1 kHz, in about real time). */
    private class Hum(private val hz: Double) : ShadowAudioRecord.AudioRecordSource {
        /**
         * The sample counter persists across reads, so the sine continues without a phase jump
         * between buffers.
         */
        private var n = 0L

        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            // Each read is slowed by 250 ms so the recording grows at roughly the pace of a real
            // microphone.
            Thread.sleep(250)
            for (i in 0 until sizeInBytes / 2) {
                // Computes sample n of a sine at amplitude 8000 out of the 16-bit range of 32767.
                val v = (sin(2 * PI * hz * n++ / 44100) * 8000).toInt()
                // Each sample is written little-endian as a 16-bit value: the low byte first, then
                // the high byte.
                audioData[offsetInBytes + 2 * i] = v.toByte()
                audioData[offsetInBytes + 2 * i + 1] = (v shr 8).toByte()
            }
            // It always reports the full requested size as read.
            return sizeInBytes
        }
    }

    private fun seedFollowerAndSignIn(follower: Account): Account {
        // Deriving the e-mail from the follower's name gives each test its own signed-in account.
        val email = "me-" + follower.name.lowercase() + "@example.com"
        // The sign-in seeds the account; the follow is seeded once its uuid is known, before the list opens.
        val me = startSignedIn(email, "Me")
        backend.store.follows.add(Follow(newUuid(), follower.uuid, me.uuid, Date()))
        return me
    }

    private fun openOverflowMenu() {
        val icon = hasContentDescription(text(R.string.overflow_menu))
        waitFor(icon)
        // Several overflow icons can be present, and the first is used.
        compose.onAllNodes(icon).onFirst().performClick()
    }

    private fun replaceText(value: String) {
        waitFor(hasSetTextAction())
        // Replaces the content of the first text field, so a later call does not append to the
        // previous value.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(value)
    }

    /** Waits for the stand-in's store; the app's main thread runs between the checks (its steps hop back to it). */
    private fun storeShows(done: () -> Boolean) = compose.waitUntil(30_000) { compose.waitForIdle(); done() }

    /**
     * About three seconds of idling and sleeping, for effects that no single waitForIdle covers.
     */
    private fun settle() = repeat(30) {
        compose.waitForIdle()
        Thread.sleep(100)
    }

    private fun pressBack() {
        // single() fails unless exactly one activity is resumed; the press goes to that activity's
        // back dispatcher.
        val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
    }
}
