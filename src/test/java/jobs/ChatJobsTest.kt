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
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.longClick
import android.app.Activity
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import ai.gartetra.gartetra.feature.ViewerActivity
import backend.Account
import backend.Call
import backend.Chat
import backend.Message
import backend.newUuid
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.compose.ui.test.onLast
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSpeechRecognizer
import start.AppDriver
import android.Manifest
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.onFirst
import androidx.datastore.preferences.core.booleanPreferencesKey
import ai.gartetra.gartetra.feature.firebase.FirebaseService
import app.datastore.AppDataStores
import com.canhub.cropper.CropImage
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import java.time.Duration
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.util.DataSource

/** Chats with an AI (send, like, delete, images, screenshots, mute, voices), the chat list, search from Home and voice calls, from the app's start. */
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

    /** The CHAT tab, then the chat of this name: a new user's first chat opens with its tutorial over it, which a tap closes. */
    /** Opens the chat; the first one shows the tutorial and asks for notifications (declined unless [notifications]). */
    private fun openChat(name: String, first: Boolean = true, notifications: Boolean = false) {
        openChatsTab(name)
        click(name)
        waitFor(hasText(text(R.string.chat_input_field_placeholder)))
        if (!first) return // both are shown once only
        click(R.string.Tutorials)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text(R.string.Tutorials))).fetchSemanticsNodes().isEmpty() }
        if (!notifications) click(R.string.confirm_dialog_cancel)
    }

    /** Back from the open chat to the chat list, and the chat of this name again (its title shows once it is in). */
    private fun reopenChat(name: String) {
        waitForApp(10_000) { // the first Back may only close the keyboard
            androidx.test.espresso.Espresso.pressBack()
            compose.waitForIdle()
            compose.onAllNodes(hasText(text(R.string.chat_input_field_placeholder))).fetchSemanticsNodes().isEmpty()
        }
        click(name)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(name) and hasClickAction()).fetchSemanticsNodes().size >= 2 }
    }

    private fun <T> stored(store: Context.() -> androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>, key: androidx.datastore.preferences.core.Preferences.Key<T>): T? =
        runBlocking { ApplicationProvider.getApplicationContext<Context>().store().data.first()[key] }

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
        waitForApp { backend.openSockets() > 0 } // the message socket is open (the app sends only while it is)
        compose.onAllNodes(hasSetTextAction()).let { it[it.fetchSemanticsNodes().size - 1] }.performTextInput(message)
        clickIcon("")
    }

    private fun bubble(text: String) = hasText(text) and !hasSetTextAction()

    /** The open chat's title in its top bar (the chat-list rows of the same name stay composed behind it, lower down). */
    private fun clickChatTitle(name: String, rows: Int = 1) {
        val matcher = hasText(name) and hasClickAction()
        // the title shows once the chat's profile is in; the row behind is there from the start
        compose.waitUntil(10_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().size >= rows + 1 }
        val nodes = compose.onAllNodes(matcher)
        val found = nodes.fetchSemanticsNodes()
        nodes[found.indices.minBy { found[it].boundsInRoot.top }].performClick()
    }

    /** The icon buttons of the chat's input bar, left to right: listen (once the AI chat's profile is in), camera, image, share. */
    private fun clickInputBarIcon(index: Int) {
        val matcher = hasContentDescription("") and hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
        compose.waitUntil(10_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().size >= 4 }
        val nodes = compose.onAllNodes(matcher)
        val found = nodes.fetchSemanticsNodes()
        nodes[found.indices.sortedBy { found[it].boundsInRoot.left }[index]].performClick()
    }

    /** The clickable marks without a label beside the messages (an AI message's like and edit, an image bubble). */
    private val marks = hasContentDescription("") and hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image)

    /** Waits while the app's main thread runs on (a plain waitUntil on the stand-in's store does not run it). */
    private fun waitForApp(millis: Long = 15_000, condition: () -> Boolean) =
        compose.waitUntil(millis) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    private fun activity(): Activity =
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()

    /** Media players of the app, with their shadows, as the app creates them (the shadow plays any file for a second). */
    private fun playableMedia(): List<ShadowMediaPlayer> {
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        return players
    }

    private fun List<ShadowMediaPlayer>.started() = any { !it.isRingtone() && it.hasPlayed() }

    private fun ShadowMediaPlayer.hasPlayed() = state == ShadowMediaPlayer.State.STARTED || state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED

    /** A player of the device's notification sound (the ringtone of the open chat). */
    private fun ShadowMediaPlayer.isRingtone() =
        dataSource == DataSource.toDataSource(ApplicationProvider.getApplicationContext<Context>(), Settings.System.DEFAULT_NOTIFICATION_URI)

    /** The ringtones played so far (each plays on a player of its own, released when done). */
    private fun List<ShadowMediaPlayer>.ringtones() = count { it.isRingtone() && (it.hasPlayed() || it.state == ShadowMediaPlayer.State.END) }

    /** Opens a drawer item (the drawer's content is composed while closed). */
    private fun drawer(id: Int) {
        val item = hasText(text(id)) and hasClickAction()
        waitFor(item)
        compose.onAllNodes(item).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    /** How many pixels of the app's window, drawn now (Robolectric draws a window only when asked), match. */
    private fun pixels(match: (Int) -> Boolean): Int {
        val window = activity().window.decorView
        val shot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        val all = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        return all.count(match)
    }

    private fun isRed(pixel: Int) = Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60

    /** From the open chat: its title opens the AI's profile, whose Call button starts the call. */
    private fun callFromProfile(ai: Account, chat: Chat): Call {
        clickChatTitle(ai.name)
        click(R.string.Call)
        waitForApp { backend.store.calls.values.any { it.chatUuid == chat.uuid } }
        return backend.store.calls.values.first { it.chatUuid == chat.uuid }
    }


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

    @Test
    fun aKeywordWithASlashIsSearchedAsTyped() {
        val me = startSignedIn("slash-searcher@example.com")
        val (ai, _) = seedAiChat(me, "AC/DC")
        type(0, ai.name)
        compose.onAllNodes(hasSetTextAction())[0].performImeAction()
        waitFor(hasText(ai.name) and hasClickAction() and !hasSetTextAction())
    }

    /** A call's running time or length ("00:03"). */
    private val callTime = SemanticsMatcher("a call time") { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.any { Regex("^\\d+:\\d{2}$").matches(it.text) } == true
    }

    @Test
    fun userCallsTheAiFromItsProfileAndSeesTheCallInHistory() {
        val me = startSignedIn("caller@example.com")
        val (ai, chat) = seedAiChat(me, "Koe")
        openChat(ai.name)
        val call = callFromProfile(ai, chat)
        waitFor(callTime)
        Thread.sleep(1500)
        androidx.test.espresso.Espresso.pressBack()
        waitForApp(10_000) { call.endedAt != null }
        assertTrue(backend.store.messages.getValue(call.messageUuid).callSeconds!! >= 0)
    }

    @Test
    fun userCallsTheAiFromTheChatsCallButton() {
        val me = startSignedIn("button-caller@example.com")
        val (ai, chat) = seedAiChat(me, "Yobi")
        ai.voiceSpeakerId = 1 // an AI with a voice can be called
        openChat(ai.name)
        clickIcon(text(R.string.Call))
        waitFor(callTime)
        waitForApp { backend.store.calls.values.any { it.chatUuid == chat.uuid } }
    }

    @Test
    fun userSpeaksInACallAndHearsTheAiAnswer() {
        val players = playableMedia()
        // a speech recognition service for the run
        val service = ComponentName("com.example.speech", "com.example.speech.Recognizer")
        shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>().packageManager).apply {
            addServiceIfNotPresent(service)
            addIntentFilterForService(service, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        }
        val me = startSignedIn("speaker@example.com")
        val (ai, chat) = seedAiChat(me, "Echo")
        openChat(ai.name)
        val call = callFromProfile(ai, chat)
        waitForApp(15_000) { ShadowSpeechRecognizer.getLatestSpeechRecognizer()?.let { shadowOf(it).lastRecognizerIntent } != null }
        val words = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("Do you like cats?")) }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(words)
        waitForApp(15_000) {
            backend.store.chatMessages(chat.uuid).any { it.callUuid == call.uuid && it.speakerUuid == me.uuid && it.text == "Do you like cats?" }
        }
        waitForApp(15_000) { backend.store.chatMessages(chat.uuid).any { it.callUuid == call.uuid && it.contentType == "ai_call" } }
        val answer = backend.store.chatMessages(chat.uuid).first { it.callUuid == call.uuid && it.contentType == "ai_call" }
        waitFor(hasText(answer.text, substring = true))
        waitForApp(15_000) { players.started() }
    }

    @Test
    fun userLikesAnAiMessage() {
        val me = startSignedIn("liker@example.com")
        val (ai, chat) = seedAiChat(me, "Lulu")
        openChat(ai.name)
        val greeting = backend.store.chatMessages(chat.uuid).single()
        waitFor(marks)
        assertEquals(2, compose.onAllNodes(marks).fetchSemanticsNodes().size) // like, edit
        compose.onAllNodes(marks)[0].performClick()
        waitForApp(10_000) { me.uuid in greeting.likedBy }
        // liked: the filled mark, which takes the like back, and no edit mark
        waitForApp(10_000) { compose.onAllNodes(marks).fetchSemanticsNodes().size == 1 }
    }

    @Test
    fun userDeletesOwnMessage() {
        val me = startSignedIn("deleter@example.com")
        val (ai, chat) = seedAiChat(me, "Dora")
        openChat(ai.name)
        send("Please forget this")
        waitFor(bubble("Please forget this"))
        waitForApp(10_000) { backend.store.chatMessages(chat.uuid).any { it.text == "Please forget this" } }
        val sent = backend.store.chatMessages(chat.uuid).first { it.text == "Please forget this" }
        compose.onAllNodes(bubble("Please forget this")).onLast().performTouchInput { longClick() }
        click(R.string.Delete)
        waitForApp(10_000) { sent.deleted }
        waitForApp(10_000) { compose.onAllNodes(bubble("Please forget this")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screenshot is drawn
    fun userSharesAScreenshotOfTheChat() {
        val me = startSignedIn("sharer@example.com")
        val (ai, chat) = seedAiChat(me, "Sasha")
        openChat(ai.name)
        clickInputBarIcon(3)
        val proceed = hasText(text(R.string.chat_share_prompt_proceed_button_title)) and isEnabled()
        waitFor(proceed)
        val shot = backend.store.screenshots.values.single { it.userUuid == me.uuid }
        compose.onNode(proceed).performClick()
        // Robolectric draws a window only when asked: the screen as the user sees it, which the screenshot takes
        waitForApp(10_000) {
            activity().window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            shadowOf(activity()).peekNextStartedActivityForResult() != null
        }
        val chooser = shadowOf(activity()).nextStartedActivityForResult.intent
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java) != null)
        // the user picks X: the chooser tells the app, then returns
        val picked = Intent(activity().packageName + ".intent.action.SHARE_SCREENSHOT").setPackage(activity().packageName)
            .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.twitter.android", "com.twitter.composer.ComposerActivity"))
        activity().sendBroadcast(picked)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity()).receiveResult(chooser, Activity.RESULT_OK, Intent())
        waitForApp(10_000) { shot.chatUuid == chat.uuid && shot.imageUrl != null }
        waitForApp(10_000) { compose.onAllNodes(proceed).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is decoded and encoded
    fun userSendsAPhotoFromTheCamera() {
        val me = startSignedIn("photographer@example.com")
        val (ai, chat) = seedAiChat(me, "Pixel")
        openChat(ai.name)
        waitForApp { backend.openSockets(me.uuid) > 0 } // the message socket is open
        clickInputBarIcon(1)
        waitForApp(10_000) { shadowOf(activity()).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(activity()).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // the camera writes its photo to the file the app gave it
        val output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        java.io.File(activity().externalCacheDir, output.lastPathSegment!!).outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(activity()).receiveResult(camera, Activity.RESULT_OK, Intent())
        // the user leaves the cropping as it is
        waitForApp(10_000) { shadowOf(activity()).peekNextStartedActivityForResult() != null }
        shadowOf(activity()).receiveResult(shadowOf(activity()).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        waitForApp(15_000) {
            backend.store.chatMessages(chat.uuid).any { it.speakerUuid == me.uuid && it.contentType == "user_image" && it.imageUrl != null }
        }
        waitFor(hasText("picture", substring = true)) // the AI answers the picture
    }

    @Test
    fun userMutesTheChatFromItsMenu() {
        val me = startSignedIn("muter@example.com")
        val (ai, chat) = seedAiChat(me, "Quiet")
        openChat(ai.name)
        compose.onAllNodes(hasContentDescription(text(R.string.overflow_menu))).onLast().performClick()
        click(R.string.Mute)
        waitForApp(10_000) { me.uuid in chat.mutedBy }
        waitFor(hasText(text(R.string.Unmute)))
    }

    @Test
    fun userOpensAnImageOfTheChatInTheViewer() {
        val me = startSignedIn("viewer@example.com")
        val (ai, chat) = seedAiChat(me, "Iris")
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val image = Message(newUuid(), chat.uuid, me.uuid, "user_image", "", Date()).apply {
            imageUrl = backend.saveImage(java.util.Base64.getEncoder().encodeToString(png.toByteArray()))
        }
        backend.store.messages[image.uuid] = image
        openChat(ai.name)
        val imageBubble = hasClickAction() and SemanticsMatcher.keyIsDefined(androidx.compose.ui.semantics.SemanticsActions.OnLongClick) and
            !SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
        waitFor(imageBubble)
        compose.onNode(imageBubble).performClick()
        val viewer = shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(ViewerActivity::class.java.name, viewer.component!!.className)
        assertEquals(image.imageUrl, viewer.getStringExtra("url"))
        waitFor(hasText(text(R.string.chat_input_field_placeholder))) // the chat keeps its input field
        ActivityScenario.launch<ViewerActivity>(viewer).use {
            waitFor(hasContentDescription("Back"))
        }
    }

    @Test
    fun userHearsTheVoiceOfAnAiMessage() {
        val players = playableMedia()
        val me = startSignedIn("hearer@example.com")
        val (ai, chat) = seedAiChat(me, "Vera")
        ai.voiceSpeakerId = 1
        openChat(ai.name)
        val greeting = backend.store.chatMessages(chat.uuid).single()
        waitFor(bubble("Hi, I am Vera!"))
        compose.onAllNodes(bubble("Hi, I am Vera!")).onLast().performClick()
        waitForApp(15_000) { greeting.voiceUrl != null }
        assertEquals(99, me.points) // a point for the voice
        waitForApp(15_000) { players.started() }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is decoded and encoded, the chat drawn
    fun userSetsTheChatWallpaperAndDeletesIt() {
        val me = startSignedIn("papered@example.com")
        val (ai, chat) = seedAiChat(me, "Wally")
        openChat(ai.name)
        val picture = File(activity().cacheDir, "wall.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val wallpaper = {
            if (compose.onAllNodes(hasText(text(R.string.Wallpaper))).fetchSemanticsNodes().isEmpty()) // the menu stays open
                compose.onAllNodes(hasContentDescription(text(R.string.overflow_menu))).onLast().performClick()
            click(R.string.Wallpaper)
        }
        wallpaper()
        // the image opens the gallery, then the crop
        compose.onNode(hasClickAction() and hasAnySibling(hasText(text(R.string.Delete))) and !SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).performClick()
        shadowOf(activity()).let { it.receiveResult(it.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture))) }
        waitForApp(10_000) { shadowOf(activity()).peekNextStartedActivityForResult() != null }
        val cropped = CropImage.ActivityResult(Uri.fromFile(picture), Uri.fromFile(picture), null, floatArrayOf(), Rect(), 0, Rect(), 1)
        shadowOf(activity()).let { it.receiveResult(it.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, cropped)) }
        click(R.string.Save)
        waitForApp(15_000) { chat.wallpaperUrl != null }
        waitForApp(15_000) { pixels(::isRed) > 100_000 } // the chat behind the closed sheet
        wallpaper()
        click(R.string.Delete)
        click(R.string.Save)
        waitForApp(15_000) { chat.wallpaperUrl == null }
        waitForApp(15_000) { pixels(::isRed) == 0 }
    }

    @Test
    fun theChatAsksForNotificationsOnceAndTheGrantSendsTheDeviceToken() {
        val me = startSignedIn("pushed@example.com")
        val (ai, _) = seedAiChat(me, "Pippa")
        // FCM gives the app its token; the messaging service sends it once notifications are allowed
        val token = FirebaseMessaging.getInstance().token.result
        Robolectric.setupService(FirebaseService::class.java).onNewToken(token)
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        openChat(ai.name, notifications = true)
        click(R.string.confirm_dialog_action)
        waitForApp(15_000) { me.deviceTokens.any { it.endsWith(":$token") } }
        // answered: the chat opened again asks nothing
        androidx.test.espresso.Espresso.pressBack()
        openChat(ai.name, first = false)
        waitFor(hasText("Hi, I am Pippa!"))
        compose.waitForIdle()
        assertTrue(compose.onAllNodes(hasText(text(R.string.confirm_dialog_title))).fetchSemanticsNodes().isEmpty())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the switches' labels are measured as on a phone
    fun aReplyInTheOpenChatRingsUntilTheRingtoneIsTurnedOff() {
        val players = playableMedia()
        val me = startSignedIn("ringer@example.com")
        val (ai, _) = seedAiChat(me, "Bell")
        openChat(ai.name)
        send("Are you there?")
        waitFor(hasText("Speaking as Bell", substring = true))
        waitForApp(10_000) { players.ringtones() > 0 }
        // Settings > Notifications: no ringtone in the current chat
        repeat(3) { // the first Back may only close the keyboard
            if (compose.onAllNodes(hasText(text(R.string.chat_input_field_placeholder))).fetchSemanticsNodes().isNotEmpty()) androidx.test.espresso.Espresso.pressBack()
            compose.waitForIdle()
        }
        drawer(R.string.Settings)
        click(R.string.Notifications)
        val switch = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)
        waitFor(switch)
        compose.onAllNodes(switch)[0].performClick() // ringtone in the current chat
        val context = ApplicationProvider.getApplicationContext<Context>()
        val key = booleanPreferencesKey("notification_ringtone_in_current_chat")
        waitForApp(10_000) { runBlocking { with(AppDataStores) { context.notificationSettingStore.data.first()[key] } } == false }
        val rung = players.ringtones()
        repeat(2) { androidx.test.espresso.Espresso.pressBack() }
        openChat(ai.name, first = false)
        send("Still there?")
        waitForApp(15_000) { compose.onAllNodes(hasText("Speaking as Bell", substring = true)).fetchSemanticsNodes().size >= 2 }
        assertEquals(rung, players.ringtones())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the chat is drawn
    fun theChosenChatThemeIsDrawnInTheChat() {
        val me = startSignedIn("themed@example.com")
        val (ai, _) = seedAiChat(me, "Tess")
        drawer(R.string.Settings)
        click(R.string.app_settings_chat_themes_title)
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))[1].performClick() // OLD
        repeat(2) { androidx.test.espresso.Espresso.pressBack() }
        openChat(ai.name)
        waitFor(bubble("Hi, I am Tess!"))
        // the old theme: its greeting bubble (BubbleBackground), no LINE blue behind the messages
        waitForApp(15_000) { pixels { it == 0xFFEEF1F6.toInt() } > 1_000 && pixels { it == 0xFF8CABD9.toInt() } == 0 }
    }

    @Test
    fun aNewUsersFirstChatShowsItsTutorialOnce() {
        val me = startSignedIn("newcomer@example.com")
        val (ai, _) = seedAiChat(me, "Tomo")
        openChat(ai.name) // the tutorial shows over the first chat; a tap closes it
        compose.waitUntil(10_000) { stored({ with(AppDataStores) { dataStore } }, AppDataStores.tutorialChatKey) == true }
        reopenChat(ai.name)
        val shownAgain = runCatching { waitForApp(3_000) { compose.onAllNodes(hasText(text(R.string.Tutorials))).fetchSemanticsNodes().isNotEmpty() } }
        assertTrue(shownAgain.isFailure)
    }

    @Test
    @Config(shadows = [ReviewManagerFactoryShadow::class])
    fun aUserWhoChatsALotIsAskedToRateTheAppOnce() {
        ReviewManagerFactoryShadow.launches = 0
        val me = startSignedIn("rater@example.com")
        val (ai, chat) = seedAiChat(me, "Rina")
        // the backend asks for the rating (prompt_app_rating) once the user has sent ten messages
        repeat(10) { Message(newUuid(), chat.uuid, me.uuid, "user_text", "Hello $it", Date(0)).let { backend.store.messages[it.uuid] = it } }
        openChat(ai.name)
        waitForApp { ReviewManagerFactoryShadow.launches == 1 }
        assertTrue(stored({ with(AppDataStores) { userStore } }, AppDataStores.lastTimestampPromptAppRatingKey)!! > 0)
        reopenChat(ai.name)
        runCatching { waitForApp(3_000) { ReviewManagerFactoryShadow.launches > 1 } }
        assertEquals(1, ReviewManagerFactoryShadow.launches)
    }

    @Test
    fun continuousPlayPlaysTheNextAiVoiceOn() {
        val sources = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { sources += it; ShadowMediaPlayer.MediaInfo(1_000, 0) }
        val me = startSignedIn("binge@example.com")
        val (ai, chat) = seedAiChat(me, "Rei")
        ai.voiceSpeakerId = 1
        val next = Message(newUuid(), chat.uuid, ai.uuid, "ai_text", "And one more thing.", Date(System.currentTimeMillis() + 1_000))
        backend.store.messages[next.uuid] = next
        openChat(ai.name)
        compose.onAllNodes(bubble("Hi, I am Rei!")).onLast().performClick()
        // the playing row shows its flag (a small mark without a label; the sender's icon is larger): on, and stored
        val flag = hasClickAction() and !SemanticsMatcher.keyIsDefined(SemanticsProperties.Text) and
            !SemanticsMatcher.keyIsDefined(SemanticsProperties.ContentDescription) and !SemanticsMatcher.keyIsDefined(SemanticsProperties.Role)
        val small = { nodes: List<androidx.compose.ui.semantics.SemanticsNode> -> nodes.indexOfFirst { it.size.width <= 24 } }
        waitForApp { small(compose.onAllNodes(flag).fetchSemanticsNodes()) >= 0 }
        compose.onAllNodes(flag).let { it[small(it.fetchSemanticsNodes())] }.performClick()
        compose.waitUntil(10_000) { stored({ with(AppDataStores) { voiceStore } }, AppDataStores.continuousPlayKey) == true }
        // played again with continuous play on: the next AI message's voice plays on after it
        compose.onAllNodes(bubble("Hi, I am Rei!")).onLast().performClick()
        waitForApp { next.voiceUrl != null }
        waitForApp { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); sources.distinct().size >= 2 }
    }

    /** Play's in-app review under Robolectric: the library's FakeReviewManager, counting the reviews the app launches. */
    @Implements(ReviewManagerFactory::class, isInAndroidSdk = false)
    class ReviewManagerFactoryShadow {
        companion object {
            var launches = 0

            @JvmStatic
            @Implementation
            fun create(context: Context): ReviewManager = object : FakeReviewManager(context) {
                override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
                    super.launchReviewFlow(activity, reviewInfo).also { launches++ }
            }
        }
    }

    @Test
    fun theGroupChatsTitleOpensTheGroupProfile() {
        val me = startSignedIn("tea@example.com")
        val (ai, _) = seedAiChat(me, "Gigi")
        val group = Chat(newUuid(), "group", me.uuid, Date()).apply { name = "Tea Club"; members += listOf(me.uuid, ai.uuid) }
        backend.store.chats[group.uuid] = group
        backend.store.notify(me.uuid, "member_added", ai.uuid, chat = group.uuid)
        // a group chat opens from its profile, reached from the notification
        val notifications = hasText(text(R.string.Notifications)) and hasClickAction()
        waitFor(notifications)
        compose.onAllNodes(notifications)[0].performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        click("Gigi / Tea Club")
        click(R.string.Chat)
        waitFor(hasText(text(R.string.chat_input_field_placeholder)))
        click(R.string.Tutorials)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text(R.string.Add_members))).fetchSemanticsNodes().isEmpty() }
        clickChatTitle("Tea Club", rows = 0)
        waitFor(hasText(text(R.string.Add_members)))
    }
}
