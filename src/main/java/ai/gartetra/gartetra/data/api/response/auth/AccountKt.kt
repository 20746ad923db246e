/*
 * Builds the domain SignedInUser from an account response plus the login status taken from the
 * same reply.
 */
@file:JvmName("AccountKt")

package ai.gartetra.gartetra.data.api.response.auth

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.SignedInUser
import java.util.UUID

fun Account.transform(
    loginStatus: LoginStatus
): SignedInUser {
    // AccountLanguage.valueOf and UUID.fromString throw IllegalArgumentException on unmatched or
    // malformed strings, and isInitialLogin is true only for sign_up.
    return SignedInUser(
        id = uuid,
        accountName = accountName,
        name = name,
        email = email,
        emailVerified = emailVerified,
        iconUrl = imageUrl,
        bio = bio,
        isPrivate = private,
        lang = AccountLanguage.valueOf(lang),
        subscriptionId = UUID.fromString(subscriptionUuid),
        isInitialLogin = loginStatus == LoginStatus.sign_up
    )
}
