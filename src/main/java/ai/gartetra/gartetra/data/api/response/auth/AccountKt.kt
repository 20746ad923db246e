@file:JvmName("AccountKt")

package ai.gartetra.gartetra.data.api.response.auth

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.SignedInUser
import java.util.UUID

fun Account.transform(
    loginStatus: LoginStatus
): SignedInUser {
    return SignedInUser(
        accountUuid = uuid,
        accountName = accountName,
        name = name,
        email = email,
        emailVerified = emailVerified,
        imageUrl = imageUrl,
        bio = bio,
        isPrivate = private,
        accountLanguage = AccountLanguage.valueOf(lang),
        subscriptionUuid = UUID.fromString(subscriptionUuid),
        isNewUser = loginStatus == LoginStatus.sign_up
    )
}
