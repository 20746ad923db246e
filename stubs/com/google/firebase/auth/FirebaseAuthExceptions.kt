// Stand-in for the exception types of Firebase Auth (com.google.firebase:firebase-auth), which the registry here
// does not serve. The hierarchy is the library's: every type is a FirebaseAuthException carrying an error code
// ("ERROR_WRONG_PASSWORD", "ERROR_USER_NOT_FOUND", ...); the weak-password error is a kind of invalid-credentials
// error and the recent-login error a kind of invalid-user error, so a caller that tests for the parent type first
// also catches the child.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

/** A wrong password, a malformed e-mail address or a credential the stand-in cannot verify. */
open class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** No account for the e-mail address, or the account was deleted. */
open class FirebaseAuthInvalidUserException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** An account with that e-mail address already exists. */
open class FirebaseAuthUserCollisionException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** The password is shorter than [FirebaseAuth.MIN_PASSWORD_LENGTH]. */
open class FirebaseAuthWeakPasswordException(errorCode: String, message: String, val reason: String?) :
    FirebaseAuthInvalidCredentialsException(errorCode, message)

/** A sensitive change (password, e-mail, deletion) needs a sign-in or re-authentication from the last 5 minutes. */
open class FirebaseAuthRecentLoginRequiredException(errorCode: String, message: String) :
    FirebaseAuthInvalidUserException(errorCode, message)

/** A password-reset code that is unknown or was already used. */
open class FirebaseAuthActionCodeException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)
