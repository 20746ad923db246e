/*
 * Turns a login reply into SignedInUser, deriving the login status from msg.
 */
@file:JvmName("LoginKt")

package ai.gartetra.gartetra.data.api.response.auth

import ai.gartetra.gartetra.domain.model.SignedInUser

fun Login.transform(): SignedInUser {
    return account.transform(
        loginStatus = getLoginStatus(
            msg = msg
        )
    )
}

private fun getLoginStatus(
    msg: String
): LoginStatus {
    // msg must equal one of the two constants exactly, and any other text, even with different
    // casing, throws IllegalArgumentException and aborts Login.transform.
    return when (msg) {
        LOGIN_IN -> LoginStatus.logged_in
        SIGN_UP -> LoginStatus.sign_up
        else -> throw IllegalArgumentException()
    }
}

private const val LOGIN_IN = "Logged in before user"
private const val SIGN_UP = "Added new user"
