// Stands in for the app's backend (the GarteTra API server, which cannot be had): the endpoints of chats, groups,
// messages and voice calls, and the AI's replies: a sent message is stored, pushed over the WebSocket to the members
// (messages.received), and each AI of the chat answers (LanguageModel), consuming its points per message; in a call
// the answer carries a WAV and comes as messages.call_response_generated.
package backend

import java.util.Date

private const val OK = "OK"

internal fun BackendStandIn.chatRoutes(): List<Route> = listOf(
    // ---- chats (ChatApiClientImpl) ----
    Route("POST", "chats", Auth.SIGNED_IN) { r ->
        val me = r.me
        val type = r.need("type")
        val others = r.strings("member_uuids").orEmpty().filter { it != me.uuid }.distinct().map { account(it) }
        if (others.isEmpty()) throw ApiError(422, "no members")
        if (others.any { store.isBlocking(it.uuid, me.uuid) || store.isBlocking(me.uuid, it.uuid) }) throw ApiError(406, "blocked")
        val chat = others.singleOrNull()?.takeIf { type != "group" }?.let { store.directChat(me.uuid, it.uuid) }
            ?: newChat(me, if (type == "group") "group" else if (others.single().isAi) "ai" else "user", others.map { it.uuid })
        chat.hiddenBy.remove(me.uuid)
        obj("status" to OK, "chat" to chatView(chat, me))
    },
    Route("GET", "chats/in-chat-members", Auth.SIGNED_IN) { r -> chatList(r) { it.type != "group" && r.me.uuid !in it.hiddenBy } },
    Route("GET", "chats/in-group-chat-members", Auth.SIGNED_IN) { r -> chatList(r) { it.type == "group" && r.me.uuid !in it.hiddenBy } },
    Route("GET", "chats/muted", Auth.SIGNED_IN) { r -> chatList(r) { r.me.uuid in it.mutedBy } },
    Route("GET", "chats/hidden", Auth.SIGNED_IN) { r -> chatList(r) { r.me.uuid in it.hiddenBy } },
    Route("GET", "chats/official/{account_type}", Auth.SIGNED_IN) { r ->
        val me = r.me
        val official = store.official
        val chat = store.directChat(me.uuid, official.uuid) ?: newChat(me, "ai", listOf(official.uuid))
        chatView(chat, me)
    },
    Route("GET", "chats/{chat_uuid}", Auth.SIGNED_IN) { r -> chatView(memberChat(r, r.path("chat_uuid")), r.me) },
    Route("PUT", "chats/{chat_uuid}", Auth.SIGNED_IN) { r ->
        val me = r.me
        val chat = memberChat(r, r.path("chat_uuid"))
        r.str("name")?.let { chat.name = it }
        saveImage(r.str("image"))?.let { chat.imageUrl = it }
        // an empty wallpaper deletes it
        r.str("wallpaper")?.let { if (it.isEmpty()) chat.wallpaperUrl = null else saveImage(it)?.let { url -> chat.wallpaperUrl = url } }
        r.bool("mute_chat")?.let { if (it) chat.mutedBy.add(me.uuid) else chat.mutedBy.remove(me.uuid) }
        r.bool("hide_chat")?.let { if (it) chat.hiddenBy.add(me.uuid) else chat.hiddenBy.remove(me.uuid) }
        r.int("min_response_time")?.let { chat.minResponseTime = it }
        r.int("max_response_time")?.let { chat.maxResponseTime = it }
        if (chat.maxResponseTime < chat.minResponseTime) chat.maxResponseTime = chat.minResponseTime
        chat.updatedAt = Date()
        obj("status" to OK)
    },
    Route("PUT", "chats/{chat_uuid}/leave", Auth.SIGNED_IN) { r ->
        val chat = memberChat(r, r.path("chat_uuid"))
        chat.members.remove(r.me.uuid)
        if (chat.members.none { store.live(it)?.isAi == false }) chat.deleted = true
        obj("status" to OK)
    },

    // ---- groups (GroupApiClientImpl): a group is a chat of type "group" ----
    Route("POST", "groups", Auth.SIGNED_IN) { r ->
        val me = r.me
        val members = r.strings("member_uuids").orEmpty().filter { it != me.uuid }.distinct().map { account(it).uuid }
        val chat = newChat(me, "group", members)
        chat.name = r.need("name")
        chat.imageUrl = saveImage(r.str("image"))
        members.forEach { store.notify(ownerOf(it), "member_added", me.uuid, chat = chat.uuid) }
        obj("status" to OK, "chat" to chatView(chat, me))
    },
    Route("GET", "groups/candidate_members", Auth.SIGNED_IN) { r -> candidates(r, emptyList()) },
    Route("GET", "groups/{group_uuid}", Auth.SIGNED_IN) { r ->
        val chat = group(r)
        obj(
            "account" to obj(
                "uuid" to chat.uuid, "name" to (chat.name ?: ""), "image_url" to (chat.imageUrl ?: ""), "lang" to r.me.lang,
                "created_at" to Json.time(chat.createdAt), "members_count" to chat.members.size,
            ),
            "creator" to brief(store.accounts[chat.creatorUuid]),
        )
    },
    Route("PUT", "groups/{group_uuid}", Auth.SIGNED_IN) { r ->
        val chat = group(r)
        r.str("name")?.let { chat.name = it }
        saveImage(r.str("image"))?.let { chat.imageUrl = it }
        chat.updatedAt = Date()
        obj("status" to OK)
    },
    Route("DELETE", "groups/{group_uuid}", Auth.SIGNED_IN) { r ->
        val chat = group(r)
        if (chat.creatorUuid != r.me.uuid) throw ApiError(403, "forbidden")
        chat.deleted = true
        obj("status" to OK)
    },
    Route("GET", "groups/{group_uuid}/candidate_members", Auth.SIGNED_IN) { r -> candidates(r, group(r).members) },
    Route("PUT", "groups/{group_uuid}/members", Auth.SIGNED_IN) { r ->
        val chat = group(r)
        val uuids = r.strings("member_uuids").orEmpty().map { account(it).uuid }
        if (r.bool("is_add") == true) {
            uuids.filter { it !in chat.members }.forEach {
                chat.members.add(it)
                store.notify(ownerOf(it), "member_added", r.me.uuid, chat = chat.uuid)
            }
        } else {
            chat.members.removeAll(uuids.toSet())
        }
        chat.updatedAt = Date()
        // the client reads the status as GroupMemberStatus
        obj("status" to if (r.bool("is_add") == true) "member_added" else "member_removed")
    },

    // ---- messages (MessageApiClientImpl, MessageApiClientV2Impl) ----
    Route("POST", "messages", Auth.SIGNED_IN) { r ->
        val me = r.me
        val chat = memberChat(r, r.need("chat_uuid"))
        val callUuid = r.str("call_uuid")
        if (callUuid != null && store.calls[callUuid]?.takeIf { it.chatUuid == chat.uuid && it.endedAt == null } == null) throw ApiError(404, "no such call")
        val ais = answeringAis(chat, me)
        val cost = ais.sumOf { it.pointPerMessage }
        if (me.points < cost) throw ApiError(406, "not enough points")
        val type = r.str("content_type") ?: "user_text"
        val message = Message(newUuid(), chat.uuid, me.uuid, type, r.str("text").orEmpty(), Date()).apply {
            this.callUuid = callUuid
            if (type == "user_image") imageUrl = saveImage(r.str("data")) else data = r.str("data")
            readBy.add(me.uuid)
        }
        store.messages[message.uuid] = message
        chat.updatedAt = message.createdAt
        chat.hiddenBy.clear()
        later(50) { pushMessage(chat, message) }
        ais.forEach { ai -> later(replyDelay(chat)) { reply(chat, ai, me) } }
        obj("status" to OK, "message_uuid" to message.uuid)
    },
    Route("GET", "messages/search", Auth.SIGNED_IN) { r ->
        val me = r.me
        val text = r.query("search_text").orEmpty()
        val chats = store.chats.values.filter { !it.deleted && me.uuid in it.members }.map { it.uuid }.toSet()
        val found = store.messages.values.filter { !it.deleted && it.chatUuid in chats && it.text.contains(text, true) }.reversed()
        val (slice, next) = searchPage(found, { it.uuid }, r.query("tmp_uuid"))
        obj("messages" to slice.map { messageView(it, me) }, "tmp_uuid" to next)
    },
    Route("GET", "messages/chats/{chat_uuid}/search", Auth.SIGNED_IN) { r ->
        val chat = memberChat(r, r.path("chat_uuid"))
        val text = r.query("search_text").orEmpty()
        val found = store.chatMessages(chat.uuid).filter { it.text.contains(text, true) }.reversed()
        val (slice, next) = searchPage(found, { it.uuid }, r.query("tmp_uuid"))
        obj("messages" to slice.map { messageView(it, r.me) }, "tmp_uuid" to next)
    },
    Route("GET", "messages/chats/{chat_uuid}", Auth.SIGNED_IN) { r ->
        val chat = memberChat(r, r.path("chat_uuid"))
        val list = store.chatMessages(chat.uuid).reversed()
        page(list, { it.createdAt }, { it.uuid }, r.query("until"), r.query("since")).map { messageView(it, r.me) }
    },
    Route("GET", "messages/chats/{chat_uuid}/listening", Auth.SIGNED_IN) { r ->
        val chat = memberChat(r, r.path("chat_uuid"))
        store.chatMessages(chat.uuid).forEach { it.readBy.add(r.me.uuid) }
        obj("status" to OK)
    },
    Route("PUT", "messages/{message_uuid}/likes", Auth.SIGNED_IN) { r ->
        val message = memberMessage(r)
        val liked = r.bool("is_liked") == true
        if (liked) message.likedBy.add(r.me.uuid) else message.likedBy.remove(r.me.uuid)
        // the app reads the status as LikeStatus (add_message_like / remove_message_like)
        obj("status" to if (liked) "add_message_like" else "remove_message_like")
    },
    Route("DELETE", "messages/{message_uuid}", Auth.SIGNED_IN) { r ->
        val message = memberMessage(r)
        if (message.speakerUuid != r.me.uuid) throw ApiError(403, "forbidden")
        message.deleted = true
        val chat = store.chats.getValue(message.chatUuid)
        later(0) { chat.members.forEach { push(it, "messages", "deleted", obj("uuid" to message.uuid, "chat_uuid" to chat.uuid)) } }
        obj("status" to OK)
    },
    Route("GET", "messages/{message_uuid}/voices", Auth.SIGNED_IN) { r ->
        val me = r.me
        val message = memberMessage(r)
        val speaker = store.accounts[message.speakerUuid]
        if (message.voiceUrl == null && speaker?.isAi == true) {
            if (me.points < VOICE_POINTS) throw ApiError(406, "not enough points")
            store.addPoints(me, -VOICE_POINTS, "Voice: ${speaker.name}")
        }
        later(100) {
            val charged = message.voiceUrl == null && speaker?.isAi == true
            if (message.voiceUrl == null) message.voiceUrl = speak(message.text, speaker)
            push(me.uuid, "messages", "voice_generated", messageView(message, me) + obj("consuming_point" to if (charged) VOICE_POINTS else 0))
        }
        obj("status" to OK)
    },
    Route("PUT", "messages/ads/views", Auth.SIGNED_IN) { r ->
        r.me.adViews++
        obj("status" to OK)
    },
    Route("PUT", "messages/calls/ads/views", Auth.SIGNED_IN) { r ->
        r.me.callAdViews++
        obj("status" to OK)
    },

    // ---- voice calls ----
    Route("POST", "messages/calls/start", Auth.SIGNED_IN) { r ->
        val me = r.me
        val chat = memberChat(r, r.need("chat_uuid"))
        val message = Message(newUuid(), chat.uuid, me.uuid, "call", "", Date())
        val call = Call(newUuid(), chat.uuid, me.uuid, message.uuid, message.createdAt)
        message.callUuid = call.uuid
        store.messages[message.uuid] = message
        store.calls[call.uuid] = call
        obj("status" to OK, "call_uuid" to call.uuid, "message_uuid" to message.uuid, "created_at" to Json.time(message.createdAt))
    },
    Route("POST", "messages/calls/end", Auth.SIGNED_IN) { r ->
        val call = store.calls[r.need("call_uuid")]?.takeIf { it.chatUuid == r.need("chat_uuid") && it.userUuid == r.me.uuid }
            ?: throw ApiError(404, "no such call")
        val end = call.endedAt ?: Date().also { call.endedAt = it }
        store.messages[call.messageUuid]?.apply {
            callEndedAt = end
            callSeconds = ((end.time - call.startedAt.time) / 1000).toInt()
        }
        obj("status" to OK)
    },
    Route("GET", "messages/calls/{call_uuid}", Auth.SIGNED_IN) { r ->
        val call = store.calls[r.path("call_uuid")] ?: throw ApiError(404, "no such call")
        memberChat(r, call.chatUuid)
        val list = store.chatMessages(call.chatUuid).filter { it.callUuid == call.uuid && it.uuid != call.messageUuid }.reversed()
        page(list, { it.createdAt }, { it.uuid }, r.query("until"), r.query("since")).map {
            messageView(it, r.me) + obj("point" to (it.consumingPoint ?: 0))
        }
    },
)

private const val VOICE_POINTS = 1

private fun BackendStandIn.newChat(me: Account, type: String, others: List<String>): Chat {
    val chat = Chat(newUuid(), type, me.uuid, Date())
    chat.members.add(me.uuid)
    chat.members.addAll(others)
    store.chats[chat.uuid] = chat
    // an AI opens a one-to-one chat with its greeting
    if (type == "ai") others.mapNotNull { store.live(it) }.forEach { ai ->
        val greeting = Message(newUuid(), chat.uuid, ai.uuid, "ai_text", LanguageModel.reply(ai, me.name, null, 0), Date())
        store.messages[greeting.uuid] = greeting
    }
    return chat
}

private fun BackendStandIn.chatList(r: Req, keep: (Chat) -> Boolean): List<Map<String, Any?>> {
    val list = store.chats.values.filter { !it.deleted && r.me.uuid in it.members && keep(it) }.sortedByDescending { it.updatedAt }
    return page(list, { it.updatedAt }, { it.uuid }, r.query("until"), r.query("since")).map { chatView(it, r.me) }
}

private fun BackendStandIn.memberChat(r: Req, uuid: String): Chat {
    val chat = store.chats[uuid]?.takeIf { !it.deleted } ?: throw ApiError(404, "chat not found")
    if (r.me.uuid !in chat.members) throw ApiError(403, "not a member")
    return chat
}

private fun BackendStandIn.memberMessage(r: Req): Message {
    val message = store.messages[r.path("message_uuid")]?.takeIf { !it.deleted } ?: throw ApiError(404, "message not found")
    memberChat(r, message.chatUuid)
    return message
}

private fun BackendStandIn.group(r: Req): Chat = memberChat(r, r.path("group_uuid")).takeIf { it.type == "group" }
    ?: throw ApiError(404, "group not found")

private fun BackendStandIn.ownerOf(accountUuid: String): String = store.accounts[accountUuid]?.creatorUuid ?: accountUuid

/** Whom the user may add to a group: the accounts they follow, less [members]. */
private fun BackendStandIn.candidates(r: Req, members: List<String>): List<Map<String, Any?>> {
    val list = store.follows.filter { it.follower == r.me.uuid && it.followed !in members }.reversed()
    return page(list, { it.createdAt }, { it.uuid }, r.query("until"), r.query("since"))
        .mapNotNull { f -> store.live(f.followed)?.let { followEntry(f, it, r.me) } }
}

private fun BackendStandIn.answeringAis(chat: Chat, sender: Account): List<Account> =
    chat.members.filter { it != sender.uuid }.mapNotNull { store.live(it) }.filter { it.isAi }

private fun replyDelay(chat: Chat): Long {
    val seconds = if (chat.maxResponseTime > chat.minResponseTime) (chat.minResponseTime..chat.maxResponseTime).random() else chat.minResponseTime
    return 200L + seconds * 1000L
}

private fun BackendStandIn.pushMessage(chat: Chat, message: Message) {
    chat.members.mapNotNull { store.live(it) }.filter { !it.isAi }.forEach { member ->
        push(member.uuid, "messages", "received", messageView(message, member))
    }
}

/** [ai] answers [user]'s last message in [chat]: stored, points consumed, pushed to the members. */
private fun BackendStandIn.reply(chat: Chat, ai: Account, user: Account) {
    if (chat.deleted || ai.deleted) return
    val history = store.chatMessages(chat.uuid)
    val last = history.lastOrNull { it.speakerUuid == user.uuid }
    val turn = history.count { it.speakerUuid == user.uuid }
    var text = LanguageModel.reply(ai, user.name, last?.text?.ifBlank { null } ?: last?.imageUrl?.let { "(a picture)" }, turn)
    store.replacements.filter { it.aiUuid == ai.uuid && it.userUuid == user.uuid }.forEach { text = text.replace(it.old, it.new) }
    val inCall = last?.callUuid?.takeIf { id -> store.calls[id]?.endedAt == null }
    val cost = minOf(ai.pointPerMessage, user.points)
    val answer = Message(newUuid(), chat.uuid, ai.uuid, if (inCall != null) "ai_call" else "ai_text", text, Date()).apply {
        callUuid = inCall
        consumingPoint = cost
        if (inCall != null) voiceUrl = speak(text, ai)
    }
    store.messages[answer.uuid] = answer
    if (cost > 0) store.addPoints(user, -cost, "Message: ${ai.name}")
    chat.updatedAt = answer.createdAt
    if (inCall != null) {
        push(user.uuid, "messages", "call_response_generated", messageView(answer, user) + obj("point" to cost))
    } else {
        pushMessage(chat, answer)
    }
}
