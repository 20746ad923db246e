/*
 * Describes an account shown in a notification, with a flag marking the signed-in user.
 */
package ai.gartetra.gartetra.domain.model.notofication

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType

data class NotificationAccount(
    val id: AccountId,
    val type: AccountType,
    val name: String,
    val iconUrl: String
) {

    /**
     * Declared in the body, so equals ignores it and copy() resets it to false.
     */
    var isMyself: Boolean = false
        private set

    /**
     * Run this again after any copy, because the flag starts false.
     */
    fun setMyself(user: SignedInUser?) {
        isMyself = id.value == user?.id
    }
}
