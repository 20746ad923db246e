// Stand-in for the base exceptions of Firebase Common (com.google.firebase:firebase-common), which the registry
// here does not serve: FirebaseException, the root of every Firebase error, and FirebaseNetworkException, which
// the sign-in code catches. The stand-ins never reach a network, so nothing here throws the network error itself.
package com.google.firebase

open class FirebaseException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}

open class FirebaseNetworkException(message: String) : FirebaseException(message)
