// Stands in for the app's backend (the GarteTra API server, which cannot be had): the state it keeps, in memory
// for the life of the server. Every answer of the stand-in is read from or written to this store.
package backend

import java.util.Date
import java.util.UUID

fun newUuid(): String = UUID.randomUUID().toString()

/** A user or an AI (account_type "user" / "ai"): the app shows both as accounts. */
class Account(val uuid: String, val type: String, var name: String, var accountName: String, val createdAt: Date) {
    var bio = ""
    var website = ""
    var imageUrl = ""
    var lang = "en"
    var private = false
    var deleted = false
    // users
    var firebaseUid: String? = null
    var email = ""
    var emailVerified = false
    /** Whether the user has signed in with a verified e-mail before (a sign-in needs one). */
    var signedInVerified = false
    var points = 0
    var invitationCode = ""
    /** A UUID the app parses (SignedInUser.subscriptionId). */
    val subscriptionUuid = newUuid()
    var redeemedCode: String? = null
    var appVersion: String? = null
    val deviceTokens = mutableSetOf<String>()
    var adViews = 0
    var callAdViews = 0
    // AIs
    var creatorUuid: String? = null
    var prompt: String? = null
    var greeting = ""
    var modelUuid = ""
    var categoryUuids: List<String> = emptyList()
    val hashtags = mutableListOf<Pair<String, Date>>()
    var hideActions = false
    var hideEmoticons = false
    var hidePictograms = false
    var pointPerMessage = 1
    // voice
    var voiceSpeakerId: Int? = null
    var voiceSettingMethod: String? = null
    var originalVoiceAccountUuid: String? = null
    var originalVoiceAccountType: String? = null
    var voiceUuid: String? = null
    var voiceUrl: String? = null
    /** The last recording uploaded for this account (POST voices), as it came. */
    var recording: ByteArray? = null

    val isAi get() = type == "ai"
}

class Follow(val uuid: String, val follower: String, val followed: String, val createdAt: Date)
class Block(val blocker: String, val blocked: String, val createdAt: Date)

class Chat(val uuid: String, val type: String, val creatorUuid: String, val createdAt: Date) {
    val members = mutableListOf<String>()
    var name: String? = null
    var imageUrl: String? = null
    var wallpaperUrl: String? = null
    var updatedAt = createdAt
    var minResponseTime = 0
    var maxResponseTime = 0
    val mutedBy = mutableSetOf<String>()
    val hiddenBy = mutableSetOf<String>()
    var deleted = false
}

class Message(
    val uuid: String, val chatUuid: String, val speakerUuid: String, var contentType: String, var text: String,
    val createdAt: Date,
) {
    var imageUrl: String? = null
    var imageCaption: String? = null
    var voiceUrl: String? = null
    var callUuid: String? = null
    var callEndedAt: Date? = null
    var callSeconds: Int? = null
    var data: String? = null
    var edited = false
    var unedited: Triple<String, String, String?>? = null // content type, text and image before a user's edit
    var consumingPoint: Int? = null
    var deleted = false
    val likedBy = mutableSetOf<String>()
    val readBy = mutableSetOf<String>()
}

class Call(val uuid: String, val chatUuid: String, val userUuid: String, val messageUuid: String, val startedAt: Date) {
    var endedAt: Date? = null
}

/** A piece of AI data: what a user (the teacher) taught an AI from one of its replies. */
class AiData(
    val uuid: String, val aiUuid: String, val teacherUuid: String, val messageUuid: String, val method: String,
    val createdAt: Date,
) {
    var queryText: String? = null
    var querySpeakerUuid: String? = null
    var responseText: String? = null
    var responseImageUrl: String? = null
    var responseVoiceUrl: String? = null
    var viewCount = 0
    val likedBy = linkedMapOf<String, Date>()
}

class Comment(val uuid: String, val dataUuid: String, val authorUuid: String, val text: String, val createdAt: Date)
class Replacement(val uuid: String, val aiUuid: String, val userUuid: String, val old: String, val new: String, val createdAt: Date)
class Report(val uuid: String, val reporterUuid: String, val path: String, val targetUuid: String, val fields: Map<String, Any?>, val createdAt: Date)
class Notification(val uuid: String, val recipientUuid: String, val type: String, val actorUuid: String?, val chatUuid: String?, val dataUuid: String?, val commentUuid: String?, val createdAt: Date)
class PointEntry(val userUuid: String, val point: Int, val name: String, val date: Date)
class Screenshot(val uuid: String, val userUuid: String, val createdAt: Date) {
    var chatUuid: String? = null
    var imageUrl: String? = null
}
class SearchQuery(val uuid: String, val userUuid: String, val text: String, val createdAt: Date)
class NameApplication(val uuid: String, val applicantUuid: String, val fields: Map<String, Any?>, val createdAt: Date)
class Category(val uuid: String, val displayName: String, val home: Boolean)
class Model(val uuid: String, val lang: String, val displayName: String, val description: String, val promptAvailable: Boolean, val pointPerMessage: Int)
class StoredFile(val bytes: ByteArray, val contentType: String)

class Store {
    val accounts = linkedMapOf<String, Account>()
    val follows = mutableListOf<Follow>()
    val followRequests = mutableListOf<Follow>()
    val blocks = mutableListOf<Block>()
    val chats = linkedMapOf<String, Chat>()
    val messages = linkedMapOf<String, Message>()
    val calls = linkedMapOf<String, Call>()
    val aiData = linkedMapOf<String, AiData>()
    val comments = mutableListOf<Comment>()
    val replacements = mutableListOf<Replacement>()
    val reports = mutableListOf<Report>()
    val notifications = mutableListOf<Notification>()
    val points = mutableListOf<PointEntry>()
    val screenshots = linkedMapOf<String, Screenshot>()
    val searchQueries = mutableListOf<SearchQuery>()
    val nameApplications = mutableListOf<NameApplication>()
    val passwordResetRequests = mutableListOf<Pair<String, Date>>()
    val lineSecrets = linkedMapOf<String, String>()
    val eventLogs = mutableListOf<Map<String, Any?>>()
    val files = linkedMapOf<String, StoredFile>()
    val categories = listOf(
        Category("c0a1f3d2-0000-4000-8000-000000000001", "Friends", true),
        Category("c0a1f3d2-0000-4000-8000-000000000002", "Anime & Games", true),
        Category("c0a1f3d2-0000-4000-8000-000000000003", "Study", true),
        Category("c0a1f3d2-0000-4000-8000-000000000004", "Advice", false),
        Category("c0a1f3d2-0000-4000-8000-000000000005", "Fun", false),
    )
    val models = listOf(
        Model("m0a1f3d2-0000-4000-8000-000000000001", "en", "Standard", "A quick model for everyday chat.", true, 1),
        Model("m0a1f3d2-0000-4000-8000-000000000002", "en", "Advanced", "A slower model that writes longer answers.", true, 3),
        Model("m0a1f3d2-0000-4000-8000-000000000003", "ja", "スタンダード", "普段の会話に向いた速いモデル。", true, 1),
        Model("m0a1f3d2-0000-4000-8000-000000000004", "ja", "アドバンスト", "長めの答えを書くモデル。", true, 3),
    )
    /** The official account (an AI) that the help screen opens a chat with, and the user who runs it. */
    val official: Account

    init {
        val now = Date()
        val staff = Account(newUuid(), "user", "GarteTra", "gartetra", now).also { it.invitationCode = "GARTETRA" }
        accounts[staff.uuid] = staff
        official = Account(newUuid(), "ai", "GarteTra Official", "gartetra_official", now).apply {
            creatorUuid = staff.uuid
            bio = "The official GarteTra account. Ask me about the app."
            prompt = "I answer questions about the GarteTra app."
            greeting = "Welcome to GarteTra! Ask me anything about the app."
            modelUuid = models[0].uuid
            pointPerMessage = 0
        }
        accounts[official.uuid] = official
    }

    fun live(uuid: String?): Account? = accounts[uuid]?.takeIf { !it.deleted }
    fun userByFirebaseUid(uid: String): Account? = accounts.values.firstOrNull { it.firebaseUid == uid && !it.deleted }
    fun model(uuid: String): Model? = models.firstOrNull { it.uuid == uuid }

    fun isFollowing(follower: String, followed: String) = follows.any { it.follower == follower && it.followed == followed }
    fun isRequesting(follower: String, followed: String) = followRequests.any { it.follower == follower && it.followed == followed }
    fun isBlocking(blocker: String, blocked: String) = blocks.any { it.blocker == blocker && it.blocked == blocked }

    /** Who may act for [accountUuid]: the user themself, or the creator of the AI. */
    fun owns(user: Account, accountUuid: String): Boolean {
        val a = live(accountUuid) ?: return false
        return a.uuid == user.uuid || a.creatorUuid == user.uuid
    }

    /** The one-to-one chat of [user] with [other], if any. */
    fun directChat(user: String, other: String): Chat? = chats.values.firstOrNull {
        !it.deleted && it.type != "group" && it.members.size == 2 && user in it.members && other in it.members
    }

    fun chatMessages(chatUuid: String): List<Message> = messages.values.filter { it.chatUuid == chatUuid && !it.deleted }

    fun addPoints(user: Account, point: Int, name: String) {
        user.points += point
        points.add(PointEntry(user.uuid, point, name, Date()))
    }

    fun notify(recipient: String, type: String, actor: String?, chat: String? = null, data: String? = null, comment: String? = null) {
        if (recipient == actor) return
        notifications.add(Notification(newUuid(), recipient, type, actor, chat, data, comment, Date()))
    }
}
