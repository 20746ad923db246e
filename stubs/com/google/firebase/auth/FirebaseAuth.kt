// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which the registry here does not serve: a small
// sign-in service with no server behind it.
//
// Accounts live in one process-wide in-memory store behind FirebaseAuth.getInstance() until the process ends.
// Sign-up, sign-in (e-mail and password), sign-out, e-mail verification, password reset, e-mail change,
// re-authentication and account deletion run against that store. Failures use the library's exception types:
//   unknown e-mail                 -> FirebaseAuthInvalidUserException        "ERROR_USER_NOT_FOUND"
//   wrong password                 -> FirebaseAuthInvalidCredentialsException "ERROR_WRONG_PASSWORD"
//   malformed e-mail               -> FirebaseAuthInvalidCredentialsException "ERROR_INVALID_EMAIL"
//   e-mail already used            -> FirebaseAuthUserCollisionException      "ERROR_EMAIL_ALREADY_IN_USE"
//   password shorter than 6        -> FirebaseAuthWeakPasswordException       "ERROR_WEAK_PASSWORD"
//   password/e-mail change or delete more than 5 minutes after the last sign-in
//                                  -> FirebaseAuthRecentLoginRequiredException "ERROR_REQUIRES_RECENT_LOGIN"
//   Google credential              -> FirebaseAuthInvalidCredentialsException "ERROR_INVALID_CREDENTIAL"
//                                     (the stand-in cannot verify Google ID tokens, so Google sign-in always fails)
//   browser (OAuth) providers      -> FirebaseAuthException "ERROR_OPERATION_NOT_ALLOWED"
// Every async method returns an already-completed com.google.android.gms.tasks.Task (play-services-tasks).
// Auth-state listeners are called synchronously, on the thread that changed the state.
//
// ID TOKENS (FirebaseUser.getIdToken): JWT-shaped, base64url(header) + "." + base64url(payload) + "." +
// base64url(signature), base64url without padding.
//   header    {"alg":"HS256","typ":"JWT"}
//   payload   {"iss": STAND_IN_TOKEN_ISSUER, "aud": STAND_IN_TOKEN_AUDIENCE, "sub": uid, "user_id": uid,
//              "email": e-mail, "email_verified": true|false, "auth_time": s, "iat": s, "exp": iat + 3600,
//              "firebase": {"sign_in_provider": "password"}}   (times in seconds since the epoch)
//   signature HMAC-SHA256 over the ASCII bytes of "base64url(header).base64url(payload)", keyed with the UTF-8
//             bytes of FirebaseAuth.STAND_IN_TOKEN_SIGNING_KEY = "gartetra-firebase-auth-stand-in-hs256-key-v1".
// A backend stand-in verifies the signature with that key, checks exp, and maps user_id / email back to the
// account without sharing memory with this store.
//
// TEST HOOKS (nothing in the app calls them): verifyEmailForTesting(email), passwordResetCodeForTesting(email),
// expireRecentLoginForTesting(email), resetForTesting().
package com.google.firebase.auth

import android.app.Activity
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private class Account(val uid: String, var email: String, var password: String) {
        var emailVerified = false
        var pendingEmail: String? = null
        var resetCode: String? = null
        var lastSignInMillis = 0L
    }

    private val lock = Any()
    private val accounts = LinkedHashMap<String, Account>() // by uid
    private var current: StandInUser? = null
    private var language: String? = null
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    val currentUser: FirebaseUser?
        get() = synchronized(lock) { current }

    /** The stand-in has no browser sign-in, so there is never a pending result. */
    val pendingAuthResult: Task<AuthResult>?
        get() = null

    val languageCode: String?
        get() = synchronized(lock) { language }

    fun setLanguageCode(languageCode: String?) {
        synchronized(lock) { language = languageCode }
    }

    fun useAppLanguage() {
        setLanguageCode(Locale.getDefault().language)
    }

    /** The listener is called once now and after every sign-in and sign-out. */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        // Called at once on the caller's thread, before this method returns; Firebase delivers
        // this first call to the main thread later.
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = result {
        val normalized = checkEmail(email)
        checkPassword(password)
        val user = synchronized(lock) {
            if (findByEmail(normalized) != null) {
                throw FirebaseAuthUserCollisionException(
                    "ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."
                )
            }
            val account = Account(newId(28), normalized, password)
            accounts[account.uid] = account
            signInLocked(account)
        }
        notifyListeners()
        StandInAuthResult(user)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = result {
        val normalized = checkEmail(email)
        val user = synchronized(lock) {
            val account = findByEmail(normalized) ?: throw userNotFound()
            if (account.password != password) throw wrongPassword()
            signInLocked(account)
        }
        notifyListeners()
        StandInAuthResult(user)
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = when (credential) {
        is EmailAuthCredential -> signInWithEmailAndPassword(credential.email, credential.password)
        else -> Tasks.forException(unverifiableCredential(credential))
    }

    /** Browser sign-in (Twitter, Apple, ...) is not available in the stand-in. */
    fun startActivityForSignInWithProvider(activity: Activity, provider: FederatedAuthProvider): Task<AuthResult> =
        Tasks.forException(
            FirebaseAuthException(
                "ERROR_OPERATION_NOT_ALLOWED",
                "The stand-in for Firebase Auth has no sign-in for ${provider.providerId}."
            )
        )

    fun signOut() {
        val changed = synchronized(lock) {
            val was = current != null
            current = null
            was
        }
        if (changed) notifyListeners()
    }

    /** Sends nothing: records a reset code that [passwordResetCodeForTesting] returns for [confirmPasswordReset]. */
    fun sendPasswordResetEmail(email: String): Task<Void> = sendPasswordResetEmail(email, null)

    /**
     * actionCodeSettings is ignored and no e-mail is sent, unlike Firebase, which mails a reset
     * link built from them.
     */
    fun sendPasswordResetEmail(email: String, actionCodeSettings: ActionCodeSettings?): Task<Void> = done {
        val normalized = checkEmail(email)
        synchronized(lock) {
            val account = findByEmail(normalized) ?: throw userNotFound()
            account.resetCode = newId(32)
        }
    }

    fun confirmPasswordReset(code: String, newPassword: String): Task<Void> = done {
        synchronized(lock) {
            val account = accounts.values.firstOrNull { it.resetCode != null && it.resetCode == code }
                ?: throw FirebaseAuthActionCodeException(
                    "ERROR_INVALID_ACTION_CODE", "The password reset code is invalid or was already used."
                )
            checkPassword(newPassword)
            account.password = newPassword
            account.resetCode = null
        }
    }

    // ---- test hooks: for tests and backend stand-ins only; the app never calls these ----

    /**
     * Marks [email] verified, as if its owner had opened the verification link. If [email] is an address that an
     * account asked to change to (verifyBeforeUpdateEmail), the change is applied first. Returns false when no
     * account has or waits for that address. The signed-in FirebaseUser sees the flag after reload().
     */
    fun verifyEmailForTesting(email: String): Boolean {
        val normalized = normalize(email)
        synchronized(lock) {
            val pending = accounts.values.firstOrNull { it.pendingEmail == normalized }
            if (pending != null) {
                pending.email = normalized
                pending.pendingEmail = null
                pending.emailVerified = true
                return true
            }
            val account = findByEmail(normalized) ?: return false
            account.emailVerified = true
            return true
        }
    }

    /** The code that the last sendPasswordResetEmail(email) recorded, for confirmPasswordReset; null if none. */
    fun passwordResetCodeForTesting(email: String): String? =
        synchronized(lock) { findByEmail(normalize(email))?.resetCode }

    /** Makes the account's last sign-in old, so that sensitive changes need reauthenticate() first. */
    fun expireRecentLoginForTesting(email: String): Boolean = synchronized(lock) {
        val account = findByEmail(normalize(email)) ?: return false
        account.lastSignInMillis = 0L
        true
    }

    /** Forgets every account, signs out and drops the auth-state listeners (the store is process-wide, so tests call this between cases). */
    fun resetForTesting() {
        synchronized(lock) {
            accounts.clear()
            current = null
            language = null
        }
        listeners.clear()
    }

    // ---- internals ----

    private fun signInLocked(account: Account): StandInUser {
        account.lastSignInMillis = System.currentTimeMillis()
        val user = StandInUser(account.uid, account.email, account.emailVerified)
        current = user
        return user
    }

    private fun notifyListeners() {
        for (listener in listeners) listener.onAuthStateChanged(this)
    }

    private fun findByEmail(normalized: String): Account? = accounts.values.firstOrNull { it.email == normalized }

    private fun accountOf(uid: String): Account = accounts[uid] ?: throw userNotFound()

    private fun checkRecentLogin(account: Account) {
        if (System.currentTimeMillis() - account.lastSignInMillis > RECENT_LOGIN_MILLIS) {
            throw FirebaseAuthRecentLoginRequiredException(
                "ERROR_REQUIRES_RECENT_LOGIN",
                "This operation is sensitive and requires recent authentication. Log in again before retrying this request."
            )
        }
    }

    private fun mintToken(account: Account): Pair<String, Map<String, Any>> {
        val now = System.currentTimeMillis() / 1000
        val claims = linkedMapOf<String, Any>(
            "iss" to STAND_IN_TOKEN_ISSUER,
            "aud" to STAND_IN_TOKEN_AUDIENCE,
            "sub" to account.uid,
            "user_id" to account.uid,
            "email" to account.email,
            "email_verified" to account.emailVerified,
            "auth_time" to account.lastSignInMillis / 1000,
            "iat" to now,
            "exp" to now + TOKEN_LIFETIME_SECONDS,
            "firebase" to mapOf("sign_in_provider" to EmailAuthProvider.PROVIDER_ID),
        )
        val header = base64Url(JSONObject(mapOf("alg" to "HS256", "typ" to "JWT")).toString().toByteArray(Charsets.UTF_8))
        val payload = base64Url(JSONObject(claims as Map<*, *>).toString().toByteArray(Charsets.UTF_8))
        // Signed with HMAC-SHA256 and a fixed shared key, unlike Firebase, whose ID tokens are
        // RS256 and signed by Google; only a verifier holding this key accepts these tokens.
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(STAND_IN_TOKEN_SIGNING_KEY.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val signature = base64Url(mac.doFinal("$header.$payload".toByteArray(Charsets.US_ASCII)))
        return "$header.$payload.$signature" to claims
    }

    /** The signed-in user: a snapshot of its account, refreshed by reload(). */
    private inner class StandInUser(
        override val uid: String,
        @Volatile private var emailSnapshot: String,
        @Volatile private var verifiedSnapshot: Boolean,
    ) : FirebaseUser() {
        private var cachedToken: GetTokenResult? = null

        override val providerId: String get() = "firebase"
        override val email: String? get() = emailSnapshot
        override val displayName: String? get() = null
        override val photoUrl: android.net.Uri? get() = null
        override val isEmailVerified: Boolean get() = verifiedSnapshot
        override val isAnonymous: Boolean get() = false

        override val providerData: List<UserInfo>
            get() = listOf(this, PasswordInfo(uid, emailSnapshot))

        override fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = result {
            synchronized(lock) {
                val account = accountOf(uid)
                val cached = cachedToken
                val nowSeconds = System.currentTimeMillis() / 1000
                if (!forceRefresh && cached != null && cached.expirationTimestamp - nowSeconds > 300) {
                    cached
                } else {
                    val (token, claims) = mintToken(account)
                    GetTokenResult(token, claims).also { cachedToken = it }
                }
            }
        }

        override fun reload(): Task<Void> = done {
            synchronized(lock) {
                val account = accountOf(uid)
                emailSnapshot = account.email
                verifiedSnapshot = account.emailVerified
            }
        }

        /**
         * Sends no e-mail, unlike Firebase; this fails only when the account is gone.
         * verifyEmailForTesting stands in for opening the link.
         */
        override fun sendEmailVerification(): Task<Void> = done {
            synchronized(lock) { accountOf(uid) }
        }

        /**
         * actionCodeSettings is ignored and nothing is mailed; the address changes only when
         * verifyEmailForTesting is called with the new one.
         */
        override fun verifyBeforeUpdateEmail(newEmail: String, actionCodeSettings: ActionCodeSettings?): Task<Void> =
            done {
                val normalized = checkEmail(newEmail)
                synchronized(lock) {
                    val account = accountOf(uid)
                    val other = findByEmail(normalized)
                    if (other != null && other !== account) {
                        throw FirebaseAuthUserCollisionException(
                            "ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."
                        )
                    }
                    checkRecentLogin(account)
                    account.pendingEmail = normalized
                }
            }

        override fun updatePassword(newPassword: String): Task<Void> = done {
            synchronized(lock) {
                val account = accountOf(uid)
                checkRecentLogin(account)
                checkPassword(newPassword)
                account.password = newPassword
            }
        }

        override fun reauthenticate(credential: AuthCredential): Task<Void> = done {
            if (credential !is EmailAuthCredential) throw unverifiableCredential(credential)
            synchronized(lock) {
                val account = accountOf(uid)
                if (normalize(credential.email) != account.email) {
                    throw FirebaseAuthInvalidUserException(
                        "ERROR_USER_MISMATCH", "The supplied credentials do not correspond to the previously signed in user."
                    )
                }
                if (credential.password != account.password) throw wrongPassword()
                account.lastSignInMillis = System.currentTimeMillis()
            }
        }

        override fun delete(): Task<Void> {
            val task: Task<Void> = done {
                synchronized(lock) {
                    val account = accountOf(uid)
                    checkRecentLogin(account)
                    accounts.remove(uid)
                    if (current?.uid == uid) current = null
                }
            }
            if (task.isSuccessful) notifyListeners()
            return task
        }

        override fun toString(): String = "FirebaseUser(stand-in, uid=$uid, email=$emailSnapshot)"
    }

    private class PasswordInfo(override val uid: String, override val email: String?) : UserInfo {
        override val providerId: String get() = EmailAuthProvider.PROVIDER_ID
        override val displayName: String? get() = null
        override val photoUrl: android.net.Uri? get() = null
    }

    private class StandInAuthResult(override val user: FirebaseUser?) : AuthResult

    companion object {
        /** The HMAC-SHA256 key (its UTF-8 bytes) that signs every ID token of the stand-in. */
        const val STAND_IN_TOKEN_SIGNING_KEY: String = "gartetra-firebase-auth-stand-in-hs256-key-v1"

        /** The "iss" claim of every ID token of the stand-in. */
        const val STAND_IN_TOKEN_ISSUER: String = "gartetra-firebase-auth-stand-in"

        /** The "aud" claim of every ID token of the stand-in. */
        const val STAND_IN_TOKEN_AUDIENCE: String = "gartetra-stand-in"

        const val MIN_PASSWORD_LENGTH: Int = 6

        private const val TOKEN_LIFETIME_SECONDS = 3600L
        private const val RECENT_LOGIN_MILLIS = 5 * 60 * 1000L
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
        private val random = SecureRandom()
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        private fun <T> result(block: () -> T): Task<T> = try {
            Tasks.forResult(block())
        } catch (e: FirebaseAuthException) {
            Tasks.forException(e)
        }

        private fun done(block: () -> Unit): Task<Void> = try {
            block()
            Tasks.forResult(null)
        } catch (e: FirebaseAuthException) {
            Tasks.forException(e)
        }

        private fun normalize(email: String): String = email.trim().lowercase(Locale.ROOT)

        private fun checkEmail(email: String): String {
            val normalized = normalize(email)
            if (!EMAIL.matches(normalized)) {
                throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.")
            }
            return normalized
        }

        private fun checkPassword(password: String) {
            if (password.length < MIN_PASSWORD_LENGTH) {
                throw FirebaseAuthWeakPasswordException(
                    "ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least $MIN_PASSWORD_LENGTH characters ]",
                    "Password should be at least $MIN_PASSWORD_LENGTH characters"
                )
            }
        }

        private fun userNotFound() = FirebaseAuthInvalidUserException(
            "ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."
        )

        private fun wrongPassword() = FirebaseAuthInvalidCredentialsException(
            "ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."
        )

        private fun unverifiableCredential(credential: AuthCredential) = FirebaseAuthInvalidCredentialsException(
            "ERROR_INVALID_CREDENTIAL",
            "The stand-in for Firebase Auth cannot verify ${credential.provider} credentials; sign in with e-mail and password."
        )

        private fun newId(length: Int): String {
            val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
            return buildString(length) { repeat(length) { append(chars[random.nextInt(chars.length)]) } }
        }

        private fun base64Url(bytes: ByteArray): String =
            Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
