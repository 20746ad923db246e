// Stands in for the app's backend (the GarteTra API server, which cannot be had): how the state is written out.
// Each view is a superset of the fields that the app's response classes of that kind read (Moshi skips the names a
// class does not declare), under their @Json names, so one view serves e.g. every `Account` class of the app.
package backend

import java.util.Date

fun BackendStandIn.profileViewStatus(viewer: Account?, target: Account): Map<String, Any?> {
    val v = viewer?.uuid ?: ""
    val following = store.isFollowing(v, target.uuid)
    val followed = store.isFollowing(target.uuid, v)
    return obj(
        "is_blocking" to store.isBlocking(v, target.uuid),
        "is_blocked" to store.isBlocking(target.uuid, v),
        "is_following" to following,
        "is_followed" to followed,
        "is_friend" to (following && followed),
        "is_requesting" to store.isRequesting(v, target.uuid),
        "is_requested" to store.isRequesting(target.uuid, v),
    )
}

fun BackendStandIn.accountView(a: Account, viewer: Account?): Map<String, Any?> {
    val own = viewer != null && (viewer.uuid == a.uuid || viewer.uuid == a.creatorUuid)
    val model = store.model(a.modelUuid)
    return obj(
        "uuid" to a.uuid, "account_type" to a.type, "name" to a.name, "account_name" to a.accountName,
        "bio" to a.bio, "website" to a.website, "image_url" to a.imageUrl, "lang" to a.lang, "private" to a.private,
        "created_at" to Json.time(a.createdAt),
        "chat_uuid" to viewer?.let { store.directChat(it.uuid, a.uuid)?.uuid },
        "voice_speaker_id" to a.voiceSpeakerId, "voice_uuid" to a.voiceUuid, "voice_url" to a.voiceUrl,
        "followers_count" to store.follows.count { it.followed == a.uuid },
        "following_count" to store.follows.count { it.follower == a.uuid },
        "created_ais_count" to store.accounts.values.count { it.creatorUuid == a.uuid && !it.deleted },
        "messages_count" to store.messages.values.count { it.speakerUuid == a.uuid && !it.deleted },
        "data_count" to store.aiData.values.count { it.aiUuid == a.uuid },
        "members_count" to 0,
        // AIs
        "model_uuid" to a.modelUuid, "model_display_name" to (model?.displayName ?: ""),
        "prompt_available" to (model?.promptAvailable ?: false), "prompt" to (if (own) a.prompt else null),
        "point_per_message" to (if (a.isAi) a.pointPerMessage else null), "greeting" to a.greeting,
        "categories" to a.categoryUuids.mapNotNull { id -> store.categories.firstOrNull { it.uuid == id } }
            .map { obj("uuid" to it.uuid, "display_name" to it.displayName) },
        "hashtags" to a.hashtags.map { obj("term" to it.first, "created_at" to Json.time(it.second)) },
        "hide_actions" to a.hideActions, "hide_emoticons" to a.hideEmoticons, "hide_pictograms" to a.hidePictograms,
        "is_real_ai" to false, "creator_uuid" to a.creatorUuid,
        // the signed-in user's own figures
        "point" to (if (own && !a.isAi) a.points else null), "point_expired_at" to null,
        "subscribing_plan" to null, "subscribing_platform" to null,
    )
}

fun BackendStandIn.accountEntry(a: Account, viewer: Account?, extra: Map<String, Any?> = emptyMap()): Map<String, Any?> =
    obj("account" to accountView(a, viewer), "profile_view_status" to profileViewStatus(viewer, a)) + extra

fun BackendStandIn.followEntry(f: Follow, shown: Account, viewer: Account?): Map<String, Any?> =
    accountEntry(shown, viewer, obj("created_at" to Json.time(f.createdAt), "follow_uuid" to f.uuid))

fun BackendStandIn.brief(a: Account?): Map<String, Any?> =
    obj("uuid" to (a?.uuid ?: ""), "name" to (a?.name ?: ""), "image_url" to (a?.imageUrl ?: ""))

fun speakerView(a: Account?): Map<String, Any?> = obj(
    "uuid" to (a?.uuid ?: ""), "account_type" to (a?.type ?: "user"), "name" to (a?.name ?: ""),
    "image_url" to (a?.imageUrl ?: ""), "lang" to (a?.lang ?: "en"), "voice_speaker_id" to a?.voiceSpeakerId,
    "voice_uuid" to a?.voiceUuid,
)

fun BackendStandIn.messageView(m: Message, viewer: Account?): Map<String, Any?> {
    val chat = store.chats[m.chatUuid]
    val secs = m.callSeconds
    return obj(
        "uuid" to m.uuid, "chat_uuid" to m.chatUuid, "content_type" to m.contentType, "text" to m.text,
        "created_at" to Json.time(m.createdAt), "speaker" to speakerView(store.accounts[m.speakerUuid]),
        "data" to m.data, "editable" to (viewer != null && store.accounts[m.speakerUuid]?.isAi == true && viewer.uuid in chat?.members.orEmpty()), "edited" to m.edited,
        "image_url" to m.imageUrl, "image_caption" to m.imageCaption, "voice_url" to m.voiceUrl,
        "liked" to (viewer != null && viewer.uuid in m.likedBy),
        "read" to (chat?.members.orEmpty().any { it != m.speakerUuid && it in m.readBy }),
        "read_count" to m.readBy.count { it != m.speakerUuid }, "readable" to true,
        "call_uuid" to m.callUuid, "call_ended_at" to m.callEndedAt?.let { Json.time(it) },
        "call_time" to secs?.let { obj("h" to it / 3600, "m" to it / 60 % 60, "s" to it % 60) },
        "point" to viewer?.points, "consuming_point" to m.consumingPoint, "ad_display" to false,
        "lang" to (store.accounts[m.speakerUuid]?.lang ?: "en"),
    )
}

fun BackendStandIn.chatView(c: Chat, viewer: Account): Map<String, Any?> {
    val others = c.members.filter { it != viewer.uuid }.mapNotNull { store.live(it) }
    val single = others.singleOrNull()?.takeIf { c.type != "group" }
    val latest = store.chatMessages(c.uuid).maxByOrNull { it.createdAt }
    val unread = { chat: Chat -> store.chatMessages(chat.uuid).count { it.speakerUuid != viewer.uuid && viewer.uuid !in it.readBy } }
    return obj(
        "uuid" to c.uuid, "type" to c.type, "creator_uuid" to c.creatorUuid, "member_uuids" to c.members.toList(),
        "accounts" to c.members.mapNotNull { store.live(it) }.map { accountEntry(it, viewer) },
        "name" to (c.name ?: single?.name ?: others.joinToString(", ") { it.name }),
        "image_url" to (c.imageUrl ?: single?.imageUrl ?: ""), "wallpaper_url" to (c.wallpaperUrl ?: ""),
        "lang" to viewer.lang, "created_at" to Json.time(c.createdAt), "updated_at" to Json.time(c.updatedAt),
        "hide_chat" to (viewer.uuid in c.hiddenBy), "mute_chat" to (viewer.uuid in c.mutedBy),
        "min_response_time" to c.minResponseTime, "max_response_time" to c.maxResponseTime,
        "latest_message_uuid" to latest?.uuid, "latest_message_text" to latest?.text,
        "latest_message_type" to latest?.contentType?.let { t -> listOf("text", "image", "call").firstOrNull { it in t } }, "latest_message_created_at" to latest?.createdAt?.let { Json.time(it) },
        "unread_count" to unread(c),
        "unread_count_of_all_chats" to store.chats.values.filter { !it.deleted && viewer.uuid in it.members }.sumOf(unread),
        "is_reward_candidate_user" to false, "reward_point" to 0, "update_interval_days" to 0,
    )
}

fun BackendStandIn.aiDataView(d: AiData, viewer: Account?): Map<String, Any?> {
    val ai = store.accounts[d.aiUuid]
    val teacher = store.accounts[d.teacherUuid]
    return obj(
        "uuid" to d.uuid, "data_creation_method" to d.method, "created_at" to Json.time(d.createdAt),
        "ai" to obj(
            "uuid" to d.aiUuid, "account_name" to (ai?.accountName ?: ""), "creator_uuid" to (ai?.creatorUuid ?: ""),
            "image_url" to (ai?.imageUrl ?: ""), "lang" to (ai?.lang ?: "en"), "name" to (ai?.name ?: ""),
            "voice_speaker_id" to ai?.voiceSpeakerId,
        ),
        "teacher" to obj(
            "uuid" to d.teacherUuid, "image_url" to (teacher?.imageUrl ?: ""), "lang" to (teacher?.lang ?: "en"),
            "name" to (teacher?.name ?: ""),
        ),
        "query_text" to d.queryText, "query_image_caption" to null, "query_speaker_uuid" to d.querySpeakerUuid,
        "response_text" to d.responseText, "response_image_url" to d.responseImageUrl,
        "response_speaker_uuid" to d.aiUuid, "response_voice_url" to d.responseVoiceUrl,
        "view_count" to d.viewCount, "likes_count" to d.likedBy.size,
        "comments_count" to store.comments.count { it.dataUuid == d.uuid },
        "liked" to (viewer != null && viewer.uuid in d.likedBy),
    )
}

fun BackendStandIn.commentView(c: Comment, viewer: Account?): Map<String, Any?>? {
    val author = store.live(c.authorUuid) ?: return null
    return accountEntry(author, viewer, obj(
        "uuid" to c.uuid, "data_uuid" to c.dataUuid, "text" to c.text,
        "created_at" to Json.time(c.createdAt), "updated_at" to Json.time(c.createdAt),
    ))
}

fun BackendStandIn.notificationView(n: Notification, viewer: Account): Map<String, Any?> {
    val actor = store.live(n.actorUuid)
    val data = n.dataUuid?.let { store.aiData[it] }
    val comment = n.commentUuid?.let { id -> store.comments.firstOrNull { it.uuid == id } }
    return obj(
        "notification_type" to n.type, "created_at" to Json.time(n.createdAt),
        "account" to actor?.let { obj("uuid" to it.uuid, "name" to it.name, "image_url" to it.imageUrl, "type" to it.type) },
        "user" to actor?.takeIf { !it.isAi }?.let { brief(it) },
        "chat" to n.chatUuid?.let { store.chats[it] }?.let { obj("uuid" to it.uuid, "name" to (it.name ?: "")) },
        "data" to data?.let {
            aiDataView(it, viewer) + obj("comment" to comment?.let { c -> obj("uuid" to c.uuid, "text" to c.text) })
        },
        "is_following" to actor?.let { store.isFollowing(viewer.uuid, it.uuid) },
        "is_followed" to actor?.let { store.isFollowing(it.uuid, viewer.uuid) },
        "is_requested" to actor?.let { store.isRequesting(it.uuid, viewer.uuid) },
    )
}

/**
 * One page of [items] (given newest first): `until` keeps what is older than a time or an item's uuid, `since`
 * what is newer; at most [size].
 */
fun <T> page(items: List<T>, at: (T) -> Date, id: (T) -> String, until: String?, since: String?, size: Int = 30): List<T> {
    fun bound(key: String): Date? = Json.parseTime(key) ?: items.firstOrNull { id(it) == key }?.let(at)
    var list = items
    until?.takeIf { it.isNotBlank() }?.let { key -> bound(key)?.let { d -> list = list.filter { at(it).before(d) } } }
    since?.takeIf { it.isNotBlank() }?.let { key -> bound(key)?.let { d -> list = list.filter { at(it).after(d) } }; return list.takeLast(size) }
    return list.take(size)
}

/** One page of search results after the one whose uuid is [tmpUuid]; the next tmp_uuid is the last uuid ("" at the end). */
fun <T> searchPage(items: List<T>, id: (T) -> String, tmpUuid: String?, size: Int = 20): Pair<List<T>, String> {
    val start = tmpUuid?.takeIf { it.isNotBlank() }?.let { key -> items.indexOfFirst { id(it) == key } + 1 } ?: 0
    val slice = items.drop(start).take(size)
    val next = if (start + slice.size < items.size) slice.lastOrNull()?.let(id) ?: "" else ""
    return slice to next
}
