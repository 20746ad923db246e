// Stand-in for the user types of Firebase Auth (com.google.firebase:firebase-auth), which the registry here does
// not serve: UserInfo, FirebaseUser, AuthResult and GetTokenResult. The accounts behind them live in the in-memory
// store of FirebaseAuth.getInstance() (see FirebaseAuth.kt, which also describes the ID-token format).
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task

/** One identity of a user: the user itself (provider "firebase") or one linked provider ("password"). */
interface UserInfo {
    val uid: String
    val providerId: String
    val email: String?
    val displayName: String?
    val photoUrl: Uri?
}

/**
 * A signed-in account as the app sees it. The fields are a snapshot taken at sign-in or at the last [reload];
 * [isEmailVerified] changes only through [reload].
 */
abstract class FirebaseUser : UserInfo {
    abstract val isEmailVerified: Boolean
    abstract val isAnonymous: Boolean

    /** The user itself (provider "firebase") followed by its sign-in providers ("password"). */
    abstract val providerData: List<UserInfo>

    /** A signed ID token (see FirebaseAuth.kt); a cached one unless [forceRefresh] or it expires within 5 minutes. */
    abstract fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult>

    /** Re-reads the account (e-mail, verification flag); fails with FirebaseAuthInvalidUserException if it is gone. */
    abstract fun reload(): Task<Void>

    /** Succeeds without sending anything; an address becomes verified only by FirebaseAuth.verifyEmailForTesting. */
    abstract fun sendEmailVerification(): Task<Void>

    /** Records [newEmail] as pending; it replaces the address when FirebaseAuth.verifyEmailForTesting(newEmail) runs. */
    abstract fun verifyBeforeUpdateEmail(newEmail: String, actionCodeSettings: ActionCodeSettings?): Task<Void>

    fun verifyBeforeUpdateEmail(newEmail: String): Task<Void> = verifyBeforeUpdateEmail(newEmail, null)

    abstract fun updatePassword(newPassword: String): Task<Void>

    /** Checks the credential against this account and refreshes the recent-login time. */
    abstract fun reauthenticate(credential: AuthCredential): Task<Void>

    /** Removes the account from the store and signs it out. */
    abstract fun delete(): Task<Void>
}

/** The outcome of a successful sign-in or sign-up. */
interface AuthResult {
    val user: FirebaseUser?
}

/** An ID token with its decoded claims (user_id, email, email_verified, iat, exp, ...). */
class GetTokenResult(val token: String?, val claims: Map<String, Any>) {
    /** Seconds since the epoch. */
    val expirationTimestamp: Long get() = (claims["exp"] as? Number)?.toLong() ?: 0L

    /** Seconds since the epoch. */
    val issuedAtTimestamp: Long get() = (claims["iat"] as? Number)?.toLong() ?: 0L

    val signInProvider: String?
        get() = (claims["firebase"] as? Map<*, *>)?.get("sign_in_provider") as? String
}
