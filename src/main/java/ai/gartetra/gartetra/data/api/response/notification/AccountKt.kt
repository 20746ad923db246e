/*
 * Converts the account payload into the domain NotificationAccount.
 */
@file:JvmName("AccountKt")

package ai.gartetra.gartetra.data.api.response.notification

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.notofication.NotificationAccount

fun Account.transform(): NotificationAccount {
    // The raw type text goes to AccountType.valueOf unchanged, with no case folding or fallback.
    return NotificationAccount(AccountId(uuid), AccountType.valueOf(type), name, imageUrl)
}
