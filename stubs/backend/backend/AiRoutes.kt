// Stands in for the app's backend (the GarteTra API server, which cannot be had): the endpoints of AIs, categories,
// conversation models, voices, AI data (with likes and comments) and word replacements.
package backend

import java.util.Date
import kotlin.math.abs

private const val OK = "OK"

internal fun BackendStandIn.aiRoutes(): List<Route> = listOf(
    // ---- AIs (AiApiClientV3Impl, AiApiClientImpl) ----
    Route("POST", "ai", Auth.SIGNED_IN) { r ->
        val me = r.me
        val accountName = r.need("account_name")
        checkAccountName(accountName, null)
        val model = r.str("model_uuid")?.let { store.model(it) ?: throw ApiError(422, "unknown model") } ?: store.models[0]
        val ai = Account(newUuid(), "ai", r.need("name"), accountName, Date()).apply {
            creatorUuid = me.uuid
            lang = me.lang
            greeting = r.str("greeting").orEmpty()
            bio = r.str("bio").orEmpty()
            website = r.str("website").orEmpty()
            prompt = r.str("prompt")
            modelUuid = model.uuid
            pointPerMessage = model.pointPerMessage
            private = r.bool("private") ?: false
            categoryUuids = r.strings("category_uuids").orEmpty().filter { id -> store.categories.any { it.uuid == id } }
        }
        saveImage(r.str("image"))?.let { ai.imageUrl = it }
        store.accounts[ai.uuid] = ai
        setVoice(ai, r.int("voice_speaker_id"), r.str("voice_setting_method"), r.str("original_voice_account_uuid"), r.str("original_voice_account_type"))
        obj("status" to OK, "ai_uuid" to ai.uuid)
    },
    Route("GET", "ai/profile", Auth.SIGNED_IN) { r ->
        obj("profile" to LanguageModel.profile(r.query("name").orEmpty(), r.me.lang == "ja"))
    },
    Route("GET", "ai/greeting", Auth.SIGNED_IN) { r ->
        obj("greeting" to LanguageModel.greeting(r.query("name").orEmpty(), r.me.lang == "ja"))
    },
    Route("GET", "ai/{ai_uuid}", Auth.SIGNED_IN) { r ->
        val ai = ai(r.path("ai_uuid"))
        if (store.isBlocking(ai.uuid, r.me.uuid)) throw ApiError(404, "account not found")
        accountEntry(ai, r.me, obj("creator" to brief(store.accounts[ai.creatorUuid])))
    },
    Route("PUT", "ai/{ai_uuid}", Auth.SIGNED_IN) { r ->
        val ai = ownAi(r)
        r.str("account_name")?.let { checkAccountName(it, ai); ai.accountName = it }
        r.str("name")?.let { ai.name = it }
        r.str("bio")?.let { ai.bio = it }
        r.str("prompt")?.let { ai.prompt = it }
        r.str("model_uuid")?.let { id ->
            val model = store.model(id) ?: throw ApiError(422, "unknown model")
            ai.modelUuid = model.uuid
            ai.pointPerMessage = model.pointPerMessage
        }
        r.str("website")?.let { ai.website = it }
        saveImage(r.str("image"))?.let { ai.imageUrl = it }
        r.bool("private")?.let { ai.private = it }
        r.bool("hide_actions")?.let { ai.hideActions = it }
        r.bool("hide_emoticons")?.let { ai.hideEmoticons = it }
        r.bool("hide_pictograms")?.let { ai.hidePictograms = it }
        r.str("lang")?.let { ai.lang = it }
        r.strings("category_uuids")?.let { ids -> ai.categoryUuids = ids.filter { id -> store.categories.any { it.uuid == id } } }
        r.str("greeting")?.let { ai.greeting = it }
        obj("status" to OK)
    },
    Route("DELETE", "ai/{ai_uuid}", Auth.SIGNED_IN) { r ->
        val ai = ownAi(r)
        ai.deleted = true
        store.follows.removeAll { it.followed == ai.uuid || it.follower == ai.uuid }
        store.followRequests.removeAll { it.followed == ai.uuid }
        obj("status" to OK)
    },
    Route("GET", "ai/{ai_uuid}/voices", Auth.SIGNED_IN) { r -> voiceOf(ai(r.path("ai_uuid"))) },
    Route("DELETE", "ai/{ai_uuid}/voices", Auth.SIGNED_IN) { r -> deleteVoice(r, r.path("ai_uuid")) },
    Route("PUT", "ai/{ai_uuid}/hashtags", Auth.SIGNED_IN) { r ->
        val ai = ownAi(r)
        val tag = r.need("hashtag").trim().removePrefix("#")
        ai.hashtags.removeAll { it.first.equals(tag, true) }
        if (r.bool("status") != false) ai.hashtags.add(tag to Date())
        obj("status" to OK)
    },
    Route("GET", "ai/categories/{category_uuid}", Auth.SIGNED_IN) { r ->
        val category = r.path("category_uuid")
        val all = store.accounts.values.filter { it.isAi && !it.deleted && !it.private && category in it.categoryUuids }
            .sortedByDescending { a -> store.follows.count { it.followed == a.uuid } * 1000L + a.createdAt.time / 1000 }
        val after = r.query("last_recsys_ai_uuid")?.let { last -> all.indexOfFirst { it.uuid == last } + 1 } ?: 0
        val slice = all.drop(after).take(20)
        obj(
            "ai" to slice.map { accountView(it, r.me) + obj("source_labels" to listOf("category:$category")) },
            "start_recsys_ai_uuid" to (r.query("start_recsys_ai_uuid") ?: slice.firstOrNull()?.uuid ?: ""),
            "last_recsys_ai_uuid" to (slice.lastOrNull()?.uuid ?: ""),
        )
    },
    Route("GET", "ai/{ai_uuid}/followers/requested", Auth.SIGNED_IN) { r -> requests(r, ai(r.path("ai_uuid")).uuid) },
    Route("GET", "ai/{ai_uuid}/followers", Auth.SIGNED_IN) { r -> followers(r, ai(r.path("ai_uuid")).uuid) },

    // ---- categories, models (CategoryApiClientImpl, ConversationModelApiClientImpl) ----
    Route("GET", "categories/home-categories", Auth.SIGNED_IN) { _ ->
        store.categories.filter { it.home }.map { obj("uuid" to it.uuid, "display_name" to it.displayName) }
    },
    Route("GET", "categories/ai-categories", Auth.SIGNED_IN) { _ ->
        store.categories.map { obj("uuid" to it.uuid, "display_name" to it.displayName) }
    },
    Route("GET", "convai-models", Auth.SIGNED_IN) { _ ->
        listOf("en", "ja").associateWith { lang ->
            store.models.filter { it.lang == lang }.map {
                obj("uuid" to it.uuid, "display_name" to it.displayName, "description" to it.description, "prompt_available" to it.promptAvailable)
            }
        }
    },

    // ---- voices (VoiceApiClientImpl) ----
    Route("POST", "voices", Auth.SIGNED_IN) { r ->
        // a recorded or uploaded voice: the similar voices (the speakers nearest its pitch) come over the WebSocket
        // (voices.listed), as the recommendation's do; the account's voice is set when one of them is chosen
        val me = r.me
        val target = account(r.str("account_uuid") ?: me.uuid)
        if (!store.owns(me, target.uuid)) throw ApiError(403, "forbidden")
        val audio = r.need("voice")
        val bytes = try { java.util.Base64.getMimeDecoder().decode(audio.substringAfter("base64,")) } catch (e: Exception) { throw ApiError(422, "voice is not base64") }
        target.recording = bytes
        val pitch = VoiceAnalyzer.pitch(bytes) ?: throw ApiError(422, "no voice in the recording")
        val similar = (0 until SpeechSynthesizer.SPEAKERS).sortedBy { abs(SpeechSynthesizer.basePitch(it) - pitch) }.take(VOICES_PER_STEP)
        val lang = r.str("lang")?.also { target.lang = it }
        later(100) { listVoices(me, similar, lang) }
        obj("status" to OK)
    },
    Route("POST", "voices/speaker_id", Auth.SIGNED_IN) { r ->
        val target = account(r.need("account_uuid"))
        if (!store.owns(r.me, target.uuid)) throw ApiError(403, "forbidden")
        setVoice(target, r.int("voice_speaker_id"), r.need("voice_setting_method"), r.str("original_voice_account_uuid"), r.str("original_voice_account_type"))
        obj("status" to OK)
    },
    Route("GET", "voices/recommendation", Auth.SIGNED_IN) { r ->
        // the list itself comes over the WebSocket (voices.listed), as the app expects
        val me = r.me
        val step = r.query("step")?.toIntOrNull() ?: 0
        val around = r.query("voice_speaker_id")?.toIntOrNull() ?: (step * VOICES_PER_STEP)
        later(100) { listVoices(me, (0 until VOICES_PER_STEP).map { around + it }, r.query("lang")) }
        obj("status" to OK)
    },
    Route("GET", "voices/following", Auth.SIGNED_IN) { r ->
        // the voices of the accounts the signed-in user follows, for the account whose voice is set (the user or an AI)
        val voiced = store.follows.filter { it.follower == r.me.uuid }.reversed().mapNotNull { store.live(it.followed) }
            .filter { it.voiceUrl != null && it.voiceSpeakerId != null && it.uuid != r.query("account_uuid") }
        val (slice, next) = searchPage(voiced, { it.uuid }, r.query("tmp_uuid"))
        obj("accounts" to slice.map { accountEntry(it, r.me) }, "tmp_uuid" to next)
    },

    // ---- AI data (DataApiClientImpl) ----
    Route("POST", "data", Auth.SIGNED_IN) { r ->
        val me = r.me
        val message = store.messages[r.need("message_uuid")]?.takeIf { !it.deleted } ?: throw ApiError(404, "message not found")
        val ai = store.live(message.speakerUuid)?.takeIf { it.isAi } ?: throw ApiError(422, "not a message of an AI")
        if (me.uuid !in store.chats[message.chatUuid]?.members.orEmpty()) throw ApiError(403, "forbidden")
        val text = r.str("text")
        val image = saveImage(r.str("image"))
        val edit = text != null || image != null
        // an edit is kept under the message's uuid (the app checks the returned data_uuid against it; it retracts the
        // edit with DELETE data/{message_uuid}) and replaces the message's text or image
        val data = AiData(if (edit) message.uuid else newUuid(), ai.uuid, me.uuid, message.uuid, if (edit) "edit" else "like", Date()).apply {
            val query = store.chatMessages(message.chatUuid).lastOrNull { it.createdAt <= message.createdAt && it.speakerUuid == me.uuid }
            queryText = query?.text
            querySpeakerUuid = query?.speakerUuid
            responseText = text ?: message.text
            responseImageUrl = image ?: message.imageUrl
            responseVoiceUrl = message.voiceUrl
        }
        store.aiData[data.uuid] = data
        if (edit) editMessage(message, text, image)
        later(50) { push(me.uuid, "data", "received", aiDataView(data, me)) }
        obj("status" to OK, "data_uuid" to data.uuid)
    },
    Route("GET", "data/{data_uuid}", Auth.SIGNED_IN) { r ->
        val d = data(r.path("data_uuid"))
        d.viewCount++
        aiDataView(d, r.me)
    },
    Route("DELETE", "data/{data_uuid}", Auth.SIGNED_IN) { r ->
        val d = data(r.path("data_uuid"))
        if (d.teacherUuid != r.me.uuid && !store.owns(r.me, d.aiUuid)) throw ApiError(403, "forbidden")
        store.aiData.remove(d.uuid)
        store.comments.removeAll { it.dataUuid == d.uuid }
        store.messages[d.uuid]?.let { editMessage(it, null, null) }
        obj("status" to OK)
    },
    Route("GET", "data/{data_uuid}/likes/users", Auth.SIGNED_IN) { r ->
        val d = data(r.path("data_uuid"))
        obj("likes" to d.likedBy.keys.reversed().mapNotNull { store.live(it) }.map { accountEntry(it, r.me) }, "tmp_uuid" to "")
    },
    Route("PUT", "data/{data_uuid}/likes", Auth.SIGNED_IN) { r ->
        val d = data(r.path("data_uuid"))
        if (r.bool("is_liked") == true) {
            if (d.likedBy.put(r.me.uuid, Date()) == null) store.notify(d.teacherUuid, "data_liked", r.me.uuid, data = d.uuid)
        } else {
            d.likedBy.remove(r.me.uuid)
        }
        // the app reads the new state from the status (DataApiClientImpl.LikeDataFlow)
        obj("status" to if (r.bool("is_liked") == true) "data_liked" else "data_like_deleted")
    },
    Route("GET", "data/{data_uuid}/voices", Auth.SIGNED_IN) { r ->
        val me = r.me
        val d = data(r.path("data_uuid"))
        later(100) {
            val ai = store.accounts[d.aiUuid]
            d.responseVoiceUrl = speak(d.responseText.orEmpty(), ai)
            push(me.uuid, "data", "voice_generated", aiDataView(d, me) + obj("query_speaker_uuid" to (d.querySpeakerUuid ?: d.teacherUuid), "response_text" to d.responseText.orEmpty()))
        }
        obj("status" to OK)
    },
    Route("GET", "data/{data_uuid}/comments", Auth.SIGNED_IN) { r ->
        val list = store.comments.filter { it.dataUuid == data(r.path("data_uuid")).uuid }.reversed()
        page(list, { it.createdAt }, { it.uuid }, r.query("until"), null).mapNotNull { commentView(it, r.me) }
    },
    // not called by the app's clients (it has no client for it), but the comments have to come from somewhere
    Route("POST", "data/{data_uuid}/comments", Auth.SIGNED_IN) { r ->
        val d = data(r.path("data_uuid"))
        val comment = Comment(newUuid(), d.uuid, r.me.uuid, r.need("text"), Date())
        store.comments.add(comment)
        store.notify(d.teacherUuid, "data_commented", r.me.uuid, data = d.uuid, comment = comment.uuid)
        obj("status" to OK, "data_comment_uuid" to comment.uuid)
    },
    Route("GET", "data/users/{user_uuid}/comments", Auth.SIGNED_IN) { r ->
        val list = store.comments.filter { it.authorUuid == r.path("user_uuid") && store.aiData.containsKey(it.dataUuid) }.reversed()
        page(list, { it.createdAt }, { it.uuid }, r.query("until"), null).mapNotNull { commentView(it, r.me) }
    },
    Route("GET", "data/teachers/{teacher_uuid}", Auth.SIGNED_IN) { r ->
        val list = store.aiData.values.filter { it.teacherUuid == r.path("teacher_uuid") }.reversed()
        page(list, { it.createdAt }, { it.uuid }, r.query("until"), null).map { aiDataView(it, r.me) }
    },
    Route("GET", "data/users/{user_uuid}/likes", Auth.SIGNED_IN) { r ->
        val user = r.path("user_uuid")
        val list = store.aiData.values.filter { user in it.likedBy }.sortedByDescending { it.likedBy[user] }
        page(list, { it.likedBy[user]!! }, { it.uuid }, r.query("until"), r.query("since")).map { aiDataView(it, r.me) }
    },
    Route("GET", "data/ai/{ai_uuid}/teachers/{teacher_uuid}", Auth.SIGNED_IN) { r ->
        val list = store.aiData.values.filter { it.aiUuid == r.path("ai_uuid") && it.teacherUuid == r.path("teacher_uuid") }.reversed()
        page(list, { it.createdAt }, { it.uuid }, r.query("until"), r.query("since")).map { aiDataView(it, r.me) }
    },
    Route("GET", "data/ai/{ai_uuid}/search", Auth.SIGNED_IN) { r ->
        val text = r.query("search_text").orEmpty()
        val list = store.aiData.values.filter {
            it.aiUuid == r.path("ai_uuid") && (it.responseText.orEmpty().contains(text, true) || it.queryText.orEmpty().contains(text, true))
        }.reversed()
        val (slice, next) = searchPage(list, { it.uuid }, r.query("temp_uuid"))
        obj("datalist" to slice.map { aiDataView(it, r.me) }, "tmp_uuid" to next)
    },

    // ---- word replacements (ReplacementApiClientImpl) ----
    Route("GET", "replacements/ai/{ai_uuid}/users/{user_uuid}/created", Auth.SIGNED_IN) { r ->
        val list = store.replacements.filter { it.aiUuid == r.path("ai_uuid") && it.userUuid == r.path("user_uuid") }.reversed()
        page(list, { it.createdAt }, { it.uuid }, r.query("until"), r.query("since")).map {
            obj("uuid" to it.uuid, "provider_uuid" to it.userUuid, "old" to it.old, "new" to it.new, "created_at" to Json.time(it.createdAt))
        }
    },
    Route("POST", "replacements", Auth.SIGNED_IN) { r ->
        val ai = ai(r.need("ai_uuid"))
        val old = r.need("old")
        if (old.isEmpty()) throw ApiError(422, "old is empty")
        store.replacements.removeAll { it.aiUuid == ai.uuid && it.userUuid == r.me.uuid && it.old == old }
        val replacement = Replacement(newUuid(), ai.uuid, r.me.uuid, old, r.need("new"), Date())
        store.replacements.add(replacement)
        obj("status" to OK, "replacement_uuid" to replacement.uuid)
    },
    Route("DELETE", "replacements/{replacement_uuid}", Auth.SIGNED_IN) { r ->
        if (!store.replacements.removeAll { it.uuid == r.path("replacement_uuid") && it.userUuid == r.me.uuid }) throw ApiError(404, "not_found")
        obj("status" to OK)
    },
)

private const val VOICES_PER_STEP = 4

/** Pushes the voices [speakerIds] to [to] (`voices.listed`), each with a sample the server speaks in [lang]. */
private fun BackendStandIn.listVoices(to: Account, speakerIds: List<Int>, lang: String?) {
    val sample = if (lang == "ja") "こんにちは、よろしくね。" else "Hello, nice to meet you."
    val list = speakerIds.map { id -> obj("speaker_id" to id, "url" to saveFile(SpeechSynthesizer.wav(sample, id), "wav", "audio/wav")) }
    push(to.uuid, "voices", "listed", obj("voice_list" to list))
}

internal fun BackendStandIn.ai(uuid: String): Account = store.live(uuid)?.takeIf { it.isAi } ?: throw ApiError(404, "ai not found")

private fun BackendStandIn.ownAi(r: Req): Account {
    val ai = ai(r.path("ai_uuid"))
    if (ai.creatorUuid != r.me.uuid) throw ApiError(403, "forbidden")
    return ai
}

private fun BackendStandIn.data(uuid: String): AiData = store.aiData[uuid] ?: throw ApiError(404, "data not found")

/**
 * Replaces an AI message's text ([text]) or image ([imageUrl]) by a user's edit, or with neither puts back what it was
 * before the edit; the voice is dropped (spoken anew) and the members get `messages.edited`.
 */
private fun BackendStandIn.editMessage(m: Message, text: String?, imageUrl: String?) {
    val before = m.unedited ?: Triple(m.contentType, m.text, m.imageUrl)
    when {
        imageUrl != null -> { m.contentType = "ai_image"; m.imageUrl = imageUrl }
        text != null -> { m.contentType = "ai_text"; m.text = text; m.imageUrl = null }
        else -> { m.contentType = before.first; m.text = before.second; m.imageUrl = before.third }
    }
    m.edited = text != null || imageUrl != null
    m.unedited = if (m.edited) before else null
    m.voiceUrl = null
    val chat = store.chats[m.chatUuid] ?: return
    later(0) { chat.members.forEach { uuid -> push(uuid, "messages", "edited", messageView(m, store.accounts[uuid])) } }
}

/** A synthesized voice ([speakerId]) or another account's voice (method "follow"), with a sample the server speaks. */
internal fun BackendStandIn.setVoice(target: Account, speakerId: Int?, method: String?, originalUuid: String?, originalType: String?) {
    if (speakerId == null && originalUuid == null) return
    val original = originalUuid?.let { store.live(it) }
    target.voiceSettingMethod = method ?: "repeat"
    target.voiceSpeakerId = speakerId ?: original?.voiceSpeakerId ?: 0
    target.originalVoiceAccountUuid = originalUuid
    target.originalVoiceAccountType = originalType
    target.voiceUuid = original?.voiceUuid ?: newUuid()
    target.voiceUrl = original?.voiceUrl ?: speak(LanguageModel.greeting(target.name, target.lang == "ja"), target)
}
