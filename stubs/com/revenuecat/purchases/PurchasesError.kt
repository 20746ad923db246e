// Stand-in for the error types of RevenueCat (com.revenuecat.purchases:purchases), which the registry here does not
// serve: PurchasesError with its PurchasesErrorCode, and the PurchasesException / PurchasesTransactionException
// that the coroutine helpers throw. The billing stand-in fails every purchase with PurchaseNotAllowedError.
package com.revenuecat.purchases

/**
 * This stub lists only seven codes; RevenueCat's PurchasesErrorCode defines many more.
 */
enum class PurchasesErrorCode(val code: Int, val description: String) {
    UnknownError(0, "Unknown error."),
    PurchaseCancelledError(1, "Purchase was cancelled."),
    StoreProblemError(2, "There was a problem with the store."),
    PurchaseNotAllowedError(3, "The device or user is not allowed to make the purchase."),
    ProductNotAvailableForPurchaseError(5, "The product is not available for purchase."),
    NetworkError(10, "Error performing request."),
    ConfigurationError(23, "There is an issue with your configuration."),
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String get() = code.description

    override fun toString(): String = "PurchasesError(code=$code, underlyingErrorMessage=$underlyingErrorMessage, message='$message')"
}

open class PurchasesException(val error: PurchasesError) : Exception(error.message) {
    val code: PurchasesErrorCode get() = error.code
    val underlyingErrorMessage: String? get() = error.underlyingErrorMessage
}

class PurchasesTransactionException(error: PurchasesError, val userCancelled: Boolean) : PurchasesException(error)
