// Stands in for the app's backend (the GarteTra API server, which cannot be had): the endpoints of accounts and
// users, sign-in, follows and blocks, campaigns, points, notifications, search history, reports and screenshots.
package backend

import java.util.Date

private const val OK = "OK"

internal fun BackendStandIn.accountRoutes(): List<Route> = listOf(
    // ---- sign-in (DefaultApiClientImpl) ----
    Route("GET", "firebase/login", Auth.TOKEN) { r ->
        val c = claims!!
        var user = store.userByFirebaseUid(c.uid)
        val created = user == null
        if (user == null) {
            val base = c.email.substringBefore('@').lowercase().replace(Regex("[^a-z0-9_]"), "_").ifBlank { "user" }
            var name = base
            var n = 1
            while (store.accounts.values.any { it.accountName == name }) name = base + "_" + n++
            user = Account(newUuid(), "user", base, name, Date()).apply {
                firebaseUid = c.uid
                invitationCode = uuid.replace("-", "").take(8).uppercase()
            }
            store.accounts[user.uuid] = user
            store.addPoints(user, 100, "Welcome bonus")
        }
        user.email = c.email
        user.emailVerified = c.emailVerified
        // The first sign-in is the first one with a verified e-mail: until then the account counts as new.
        val firstSignIn = !user.signedInVerified
        if (c.emailVerified) user.signedInVerified = true
        r.query("lang")?.takeIf { it == "ja" || it == "en" }?.let { if (created) user.lang = it }
        obj(
            "account" to obj(
                "uuid" to user.uuid, "account_type" to "user", "account_name" to user.accountName, "name" to user.name,
                "bio" to user.bio, "email" to user.email, "email_verified" to user.emailVerified,
                "firebase_uuid" to c.uid, "image_url" to user.imageUrl, "lang" to user.lang, "private" to user.private,
                "subscription_uuid" to user.subscriptionUuid,
            ),
            "msg" to if (firstSignIn) "Added new user" else "Logged in before user",
        )
    },
    Route("POST", "line/secret-keys", Auth.NONE) { r ->
        store.lineSecrets[r.need("email")] = r.need("secret_key")
        obj("status" to OK)
    },
    Route("POST", "password-reset-requests", Auth.NONE) { r ->
        store.passwordResetRequests.add(r.need("email") to Date())
        obj("status" to OK)
    },

    // ---- users (UserApiClientImpl) ----
    Route("GET", "users/{user_uuid}", Auth.SIGNED_IN) { r ->
        accountEntry(account(r.path("user_uuid")), r.me)
    },
    Route("PUT", "users/{user_uuid}", Auth.SIGNED_IN) { r ->
        val me = r.me
        if (r.path("user_uuid") != me.uuid) throw ApiError(403, "forbidden")
        r.str("account_name")?.let { checkAccountName(it, me) }
        r.str("name")?.let { me.name = it }
        r.str("account_name")?.let { me.accountName = it }
        r.str("bio")?.let { me.bio = it }
        r.str("website")?.let { me.website = it }
        r.bool("private")?.let { me.private = it }
        r.str("lang")?.let { me.lang = it }
        saveImage(r.str("image"))?.let { me.imageUrl = it }
        r.str("app_version")?.let { me.appVersion = it }
        obj("status" to OK)
    },
    Route("DELETE", "users/{user_uuid}", Auth.SIGNED_IN) { r ->
        val me = r.me
        if (r.path("user_uuid") != me.uuid) throw ApiError(403, "forbidden")
        me.deleted = true
        store.accounts.values.filter { it.creatorUuid == me.uuid }.forEach { it.deleted = true }
        store.follows.removeAll { it.follower == me.uuid || it.followed == me.uuid }
        store.followRequests.removeAll { it.follower == me.uuid || it.followed == me.uuid }
        obj("status" to OK)
    },
    Route("GET", "users/{user_uuid}/followers", Auth.SIGNED_IN) { r ->
        followers(r, r.path("user_uuid"))
    },
    Route("GET", "users/{user_uuid}/following", Auth.SIGNED_IN) { r ->
        val list = store.follows.filter { it.follower == r.path("user_uuid") }.reversed()
        page(list, { it.createdAt }, { it.uuid }, r.query("until"), r.query("since"))
            .mapNotNull { f -> store.live(f.followed)?.let { followEntry(f, it, r.me) } }
    },
    Route("GET", "users/follow/requested", Auth.SIGNED_IN) { r ->
        requests(r, r.me.uuid)
    },
    Route("GET", "users/deletion-valid/account-names/{account_name}", Auth.SIGNED_IN) { r ->
        obj("status" to if (r.path("account_name") == r.me.accountName) OK else "NG")
    },
    Route("GET", "users/{user_uuid}/created-ai", Auth.SIGNED_IN) { r ->
        val viewer = r.me
        val list = store.accounts.values.filter {
            it.creatorUuid == r.path("user_uuid") && !it.deleted && (!it.private || store.owns(viewer, it.uuid))
        }.sortedByDescending { it.createdAt }
        page(list, { it.createdAt }, { it.uuid }, r.query("until"), r.query("since")).map { accountEntry(it, viewer) }
    },
    Route("GET", "users/{user_uuid}/metadata", Auth.SIGNED_IN) { r ->
        val sent = store.messages.values.count { it.speakerUuid == r.path("user_uuid") }
        obj("prompt_app_rating" to (sent >= 10))
    },
    Route("PUT", "users/device-tokens", Auth.SIGNED_IN) { r ->
        r.me.deviceTokens.add(r.need("platform") + ":" + r.need("device_token"))
        obj("status" to OK)
    },
    Route("POST", "users/user-event-logs", Auth.SIGNED_IN) { r ->
        store.eventLogs.add(r.body + obj("user_uuid" to r.me.uuid))
        obj("status" to OK)
    },
    Route("GET", "users/{user_uuid}/voices", Auth.SIGNED_IN) { r -> voiceOf(account(r.path("user_uuid"))) },
    Route("DELETE", "users/{user_uuid}/voices", Auth.SIGNED_IN) { r -> deleteVoice(r, r.path("user_uuid")) },

    // ---- accounts (AccountApiClientImpl) ----
    Route("GET", "accounts/search", Auth.SIGNED_IN) { r ->
        val me = r.me
        val text = r.query("search_text").orEmpty().trim()
        if (text.isNotEmpty() && r.query("tmp_uuid").isNullOrBlank()) {
            store.searchQueries.removeAll { it.userUuid == me.uuid && it.text == text }
            store.searchQueries.add(SearchQuery(newUuid(), me.uuid, text, Date()))
        }
        val found = store.accounts.values.filter { a ->
            !a.deleted && a.uuid != me.uuid && !store.isBlocking(a.uuid, me.uuid) &&
                (a.name.contains(text, true) || a.accountName.contains(text, true) || a.bio.contains(text, true) ||
                    a.hashtags.any { it.first.equals(text.removePrefix("#"), true) })
        }.sortedByDescending { it.createdAt }
        val (slice, next) = searchPage(found, { it.uuid }, r.query("tmp_uuid"))
        obj("accounts" to slice.map { accountEntry(it, me) }, "tmp_uuid" to next)
    },
    Route("GET", "accounts/blocking", Auth.SIGNED_IN) { r ->
        val list = store.blocks.filter { it.blocker == r.me.uuid }.reversed()
        page(list, { it.createdAt }, { it.blocked }, r.query("until"), r.query("since")).mapNotNull { b ->
            store.live(b.blocked)?.let { accountEntry(it, r.me, obj("created_at" to Json.time(b.createdAt))) }
        }
    },
    Route("GET", "accounts/valid/account-names/{account_name}", Auth.SIGNED_IN) { r ->
        checkAccountName(r.path("account_name"), r.me)
        obj("status" to OK)
    },
    Route("POST", "account-names/applications", Auth.SIGNED_IN) { r ->
        val application = NameApplication(newUuid(), r.me.uuid, r.body, Date())
        store.nameApplications.add(application)
        obj("status" to OK, "account_name_application_uuid" to application.uuid)
    },
    Route("GET", "account-names/applications", Auth.SIGNED_IN) { r ->
        store.nameApplications.filter { it.applicantUuid == r.me.uuid }.reversed().map { a ->
            val f = a.fields
            obj(
                "uuid" to a.uuid, "applicant_uuid" to a.applicantUuid, "created_at" to Json.time(a.createdAt),
                "status" to "pending", "email" to f["email"], "screen_name" to f["screen_name"], "sns_url" to f["sns_url"],
            ) + listOf("address", "contents_url", "current_account_name", "homepage_url", "new_account_name",
                "real_name", "tel_number").associateWith { (f[it] as? String).orEmpty() }
        }
    },

    // ---- follows and blocks (FollowApiClientImpl, BlockApiClientImpl) ----
    Route("PUT", "follow", Auth.SIGNED_IN) { r ->
        val me = r.me
        val target = account(r.need("follower_account_uuid"))
        val follow = r.bool("status") ?: true
        if (target.uuid == me.uuid) throw ApiError(422, "cannot follow yourself")
        // The app reads the outcome from "status": followed, request_added, unfollowed or request_removed.
        val status = if (follow) {
            if (target.private && !store.isFollowing(me.uuid, target.uuid)) "request_added" else "followed"
        } else {
            if (store.isRequesting(me.uuid, target.uuid)) "request_removed" else "unfollowed"
        }
        if (follow) {
            if (store.isBlocking(target.uuid, me.uuid) || store.isBlocking(me.uuid, target.uuid)) throw ApiError(406, "blocked")
            if (!store.isFollowing(me.uuid, target.uuid) && !store.isRequesting(me.uuid, target.uuid)) {
                val owner = if (target.isAi) target.creatorUuid ?: target.uuid else target.uuid
                if (target.private) {
                    store.followRequests.add(Follow(newUuid(), me.uuid, target.uuid, Date()))
                    store.notify(owner, "follow_requested", me.uuid)
                } else {
                    store.follows.add(Follow(newUuid(), me.uuid, target.uuid, Date()))
                    store.notify(owner, "followed", me.uuid)
                }
            }
        } else {
            store.follows.removeAll { it.follower == me.uuid && it.followed == target.uuid }
            store.followRequests.removeAll { it.follower == me.uuid && it.followed == target.uuid }
        }
        obj("status" to status)
    },
    Route("PUT", "follow/request", Auth.SIGNED_IN) { r ->
        val target = r.need("account_uuid")
        val follower = r.need("follower_account_uuid")
        if (!store.owns(r.me, target)) throw ApiError(403, "forbidden")
        val request = store.followRequests.firstOrNull { it.follower == follower && it.followed == target }
            ?: throw ApiError(404, "no follow request")
        store.followRequests.remove(request)
        if (r.bool("status") == true) {
            store.follows.add(Follow(newUuid(), follower, target, Date()))
            store.notify(follower, "followed", target)
        }
        obj("status" to if (r.bool("status") == true) "request_approved" else "request_removed")
    },
    Route("PUT", "block", Auth.SIGNED_IN) { r ->
        val me = r.me
        val other = account(r.need("blocked_uuid")).uuid
        store.blocks.removeAll { it.blocker == me.uuid && it.blocked == other }
        if (r.bool("status") != false) {
            store.blocks.add(Block(me.uuid, other, Date()))
            store.follows.removeAll { (it.follower == me.uuid && it.followed == other) || (it.follower == other && it.followed == me.uuid) }
            store.followRequests.removeAll { (it.follower == me.uuid && it.followed == other) || (it.follower == other && it.followed == me.uuid) }
        }
        obj("status" to OK)
    },

    // ---- campaigns and points (CampaignsApiClientImpl, PointApiClientImpl) ----
    Route("GET", "campaigns/invitation-campaigns", Auth.SIGNED_IN) { r ->
        listOf(obj("code" to r.me.invitationCode, "inviter_points" to INVITER_POINTS, "invitee_points" to INVITEE_POINTS))
    },
    Route("POST", "campaigns/codes", Auth.SIGNED_IN) { r ->
        val me = r.me
        val code = r.need("code").trim()
        val inviter = store.accounts.values.firstOrNull { !it.deleted && it.invitationCode.equals(code, true) }
            ?: throw ApiError(404, "unknown code")
        if (inviter.uuid == me.uuid) throw ApiError(422, "own code")
        if (me.redeemedCode != null) throw ApiError(422, "already redeemed")
        me.redeemedCode = inviter.invitationCode
        store.addPoints(me, INVITEE_POINTS, "Invitation campaign")
        store.addPoints(inviter, INVITER_POINTS, "Invitation campaign: ${me.name}")
        obj("status" to OK)
    },
    Route("GET", "points", Auth.SIGNED_IN) { r ->
        val me = r.me
        val target = Json.parseTime(r.query("target_date")) ?: Date()
        val month = java.text.SimpleDateFormat("yyyy-MM").format(target)
        val list = store.points.filter { it.userUuid == me.uuid && java.text.SimpleDateFormat("yyyy-MM").format(it.date) == month }
        obj("user_uuid" to me.uuid, "point_history" to list.reversed().map {
            obj("point" to it.point, "name" to it.name, "date" to Json.time(it.date))
        })
    },

    // ---- notifications, search history ----
    Route("GET", "notifications", Auth.SIGNED_IN) { r ->
        val list = store.notifications.filter { it.recipientUuid == r.me.uuid }.reversed()
        page(list, { it.createdAt }, { it.uuid }, r.query("until"), r.query("since")).map { notificationView(it, r.me) }
    },
    Route("GET", "search-queries", Auth.SIGNED_IN) { r ->
        val list = store.searchQueries.filter { it.userUuid == r.me.uuid }.reversed()
        page(list, { it.createdAt }, { it.uuid }, r.query("until"), r.query("since")).map { searchQueryView(it) }
    },
    Route("DELETE", "search-queries/{search_query_uuid}", Auth.SIGNED_IN) { r ->
        val q = store.searchQueries.firstOrNull { it.uuid == r.path("search_query_uuid") && it.userUuid == r.me.uuid }
            ?: throw ApiError(404, "not_found")
        store.searchQueries.remove(q)
        searchQueryView(q)
    },

    // ---- reports, screenshots (ViolationReportApiClientImpl, ScreenshotApiClientImpl) ----
    Route("POST", "reports/identification", Auth.SIGNED_IN) { r ->
        val report = Report(newUuid(), r.me.uuid, "identification", r.str("report_uuid") ?: "", r.body, Date())
        store.reports.add(report)
        obj("status" to OK, "report_identification_uuid" to report.uuid)
    },
    Route("POST", "reports/{path}/{id}", Auth.SIGNED_IN) { r -> report(r, r.path("path")) },
    Route("POST", "reports/data/{path}/{id}", Auth.SIGNED_IN) { r -> report(r, "data/" + r.path("path")) },
    Route("GET", "screenshots/share", Auth.SIGNED_IN) { r ->
        val shot = Screenshot(newUuid(), r.me.uuid, Date())
        store.screenshots[shot.uuid] = shot
        obj("screenshot_uuid" to shot.uuid)
    },
    Route("POST", "screenshots/share", Auth.SIGNED_IN) { r ->
        val id = r.need("screenshot_uuid")
        val shot = store.screenshots[id]?.takeIf { it.userUuid == r.me.uuid } ?: throw ApiError(404, "unknown screenshot")
        shot.chatUuid = r.str("chat_uuid")
        shot.imageUrl = saveImage(r.str("screenshot_image"))
        obj("status" to OK)
    },
)

private const val INVITER_POINTS = 100
private const val INVITEE_POINTS = 50

internal fun BackendStandIn.report(r: Req, path: String): Map<String, Any?> {
    val report = Report(newUuid(), r.me.uuid, path, r.path("id"), r.body, Date())
    store.reports.add(report)
    return obj("status" to OK, "report_uuid" to report.uuid)
}

internal fun BackendStandIn.account(uuid: String): Account = store.live(uuid) ?: throw ApiError(404, "account not found")

/** 1-30 of a-z, 0-9 and _, and not taken by another account. */
internal fun BackendStandIn.checkAccountName(name: String, owner: Account?) {
    if (!name.matches(Regex("[A-Za-z0-9_]{1,30}"))) throw ApiError(422, "invalid account name")
    if (store.accounts.values.any { it.accountName.equals(name, true) && it.uuid != owner?.uuid }) throw ApiError(422, "account name taken")
}

internal fun BackendStandIn.followers(r: Req, accountUuid: String): List<Map<String, Any?>> {
    val list = store.follows.filter { it.followed == accountUuid }.reversed()
    return page(list, { it.createdAt }, { it.uuid }, r.query("until"), r.query("since"))
        .mapNotNull { f -> store.live(f.follower)?.let { followEntry(f, it, r.me) } }
}

internal fun BackendStandIn.requests(r: Req, accountUuid: String): List<Map<String, Any?>> {
    if (!store.owns(r.me, accountUuid)) throw ApiError(403, "forbidden")
    val list = store.followRequests.filter { it.followed == accountUuid }.reversed()
    return page(list, { it.createdAt }, { it.uuid }, r.query("until"), r.query("since"))
        .mapNotNull { f -> store.live(f.follower)?.let { followEntry(f, it, r.me) } }
}

internal fun searchQueryView(q: SearchQuery) = obj("uuid" to q.uuid, "text" to q.text, "created_at" to Json.time(q.createdAt))

internal fun BackendStandIn.voiceOf(a: Account): Map<String, Any?> {
    val url = a.voiceUrl ?: throw ApiError(404, "no voice")
    return obj(
        "name" to a.name, "image_url" to a.imageUrl, "voice_url" to url, "voice_speaker_id" to (a.voiceSpeakerId ?: 0),
        "voice_setting_method" to (a.voiceSettingMethod ?: "record"),
        "original_voice_account_uuid" to a.originalVoiceAccountUuid, "original_voice_account_type" to a.originalVoiceAccountType,
    )
}

internal fun BackendStandIn.deleteVoice(r: Req, accountUuid: String): Map<String, Any?> {
    if (!store.owns(r.me, accountUuid)) throw ApiError(403, "forbidden")
    account(accountUuid).apply {
        voiceUrl = null; voiceUuid = null; voiceSpeakerId = null; voiceSettingMethod = null
        originalVoiceAccountUuid = null; originalVoiceAccountType = null
    }
    return obj("status" to OK)
}
