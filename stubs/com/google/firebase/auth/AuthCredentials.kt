// Stand-in for the credential and provider types of Firebase Auth (com.google.firebase:firebase-auth), which the
// registry here does not serve: AuthCredential, EmailAuthProvider, GoogleAuthProvider, OAuthProvider (with its
// parent FederatedAuthProvider) and ActionCodeSettings. They only carry values to FirebaseAuth and FirebaseUser;
// what the stand-in does with each credential is described in FirebaseAuth.kt.
package com.google.firebase.auth

/** A credential handed to signInWithCredential / reauthenticate. */
abstract class AuthCredential internal constructor() {
    /** The provider id: [EmailAuthProvider.PROVIDER_ID] or [GoogleAuthProvider.PROVIDER_ID]. */
    abstract val provider: String
    abstract val signInMethod: String
}

internal class EmailAuthCredential(val email: String, val password: String) : AuthCredential() {
    override val provider: String get() = EmailAuthProvider.PROVIDER_ID
    override val signInMethod: String get() = EmailAuthProvider.EMAIL_PASSWORD_SIGN_IN_METHOD
}

internal class GoogleAuthCredential(val idToken: String?, val accessToken: String?) : AuthCredential() {
    override val provider: String get() = GoogleAuthProvider.PROVIDER_ID
    override val signInMethod: String get() = GoogleAuthProvider.GOOGLE_SIGN_IN_METHOD
}

class EmailAuthProvider private constructor() {
    companion object {
        const val PROVIDER_ID: String = "password"
        const val EMAIL_PASSWORD_SIGN_IN_METHOD: String = "password"

        @JvmStatic
        fun getCredential(email: String, password: String): AuthCredential = EmailAuthCredential(email, password)
    }
}

class GoogleAuthProvider private constructor() {
    companion object {
        const val PROVIDER_ID: String = "google.com"
        const val GOOGLE_SIGN_IN_METHOD: String = "google.com"

        /** The stand-in cannot verify Google ID tokens: signing in with this credential fails (see FirebaseAuth). */
        @JvmStatic
        fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
            GoogleAuthCredential(idToken, accessToken)
    }
}

/** A provider whose sign-in runs in a browser activity (Twitter, Apple, ...); the stand-in has none. */
abstract class FederatedAuthProvider internal constructor() {
    abstract val providerId: String
}

class OAuthProvider private constructor(override val providerId: String) : FederatedAuthProvider() {
    /**
     * Only the provider id is kept; any provider built here fails at sign-in.
     */
    class Builder internal constructor(private val providerId: String) {
        fun build(): OAuthProvider = OAuthProvider(providerId)
    }

    companion object {
        @JvmStatic
        fun newBuilder(providerId: String): Builder = Builder(providerId)
    }
}

/** Settings for the links in verification and password-reset e-mails; the stand-in sends no e-mail and only keeps them. */
class ActionCodeSettings private constructor(builder: Builder) {
    val url: String? = builder.url
    val dynamicLinkDomain: String? = builder.dynamicLinkDomain
    val androidPackageName: String? = builder.androidPackageName
    val androidInstallApp: Boolean = builder.androidInstallApp
    val androidMinimumVersion: String? = builder.androidMinimumVersion

    class Builder internal constructor() {
        internal var url: String? = null
        internal var dynamicLinkDomain: String? = null
        internal var androidPackageName: String? = null
        internal var androidInstallApp: Boolean = false
        internal var androidMinimumVersion: String? = null

        fun setUrl(url: String): Builder = apply { this.url = url }
        fun setDynamicLinkDomain(domain: String): Builder = apply { this.dynamicLinkDomain = domain }
        fun setAndroidPackageName(packageName: String, installIfNotAvailable: Boolean, minimumVersion: String?): Builder =
            apply {
                androidPackageName = packageName
                androidInstallApp = installIfNotAvailable
                androidMinimumVersion = minimumVersion
            }

        fun build(): ActionCodeSettings = ActionCodeSettings(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
