/*
 * Maps a notification User to a domain NotificationAccount, which is always typed as a user
 * account, uses the uuid as its id and uses image_url as its icon.
 */
@file:JvmName("UserKt")

package ai.gartetra.gartetra.data.api.response.notification

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.notofication.NotificationAccount

fun User.transform(): NotificationAccount {
    return NotificationAccount(
        id = AccountId(uuid),
        type = AccountType.user,
        name = name,
        iconUrl = imageUrl
    )
}
