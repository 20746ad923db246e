// Stand-in for the Kotlin helpers of RevenueCat (com.revenuecat.purchases:purchases), which the registry here does
// not serve: the lambda forms getOfferingsWith / getCustomerInfoWith / purchaseWith and the suspending forms
// awaitOfferings / awaitCustomerInfo / awaitPurchase (which throw PurchasesException, or
// PurchasesTransactionException for a purchase). They wrap the callbacks of Purchases (see Purchases.kt), so
// awaitPurchase always throws.
package com.revenuecat.purchases

import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.models.StoreTransaction
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** The outcome of a completed purchase. */
data class PurchaseResult(val storeTransaction: StoreTransaction, val customerInfo: CustomerInfo)

fun Purchases.getOfferingsWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (Offerings) -> Unit,
) = getOfferings(object : ReceiveOfferingsCallback {
    override fun onReceived(offerings: Offerings) = onSuccess(offerings)
    override fun onError(error: PurchasesError) = onError(error)
})

fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit,
) = getCustomerInfo(object : ReceiveCustomerInfoCallback {
    override fun onReceived(customerInfo: CustomerInfo) = onSuccess(customerInfo)
    override fun onError(error: PurchasesError) = onError(error)
})

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (PurchasesError, Boolean) -> Unit = { _, _ -> },
    onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
) = purchase(purchaseParams, object : PurchaseCallback {
    override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) =
        onSuccess(storeTransaction, customerInfo)

    override fun onError(error: PurchasesError, userCancelled: Boolean) = onError(error, userCancelled)
})

suspend fun Purchases.awaitOfferings(): Offerings = suspendCoroutine { continuation ->
    getOfferingsWith(
        onError = { continuation.resumeWithException(PurchasesException(it)) },
        onSuccess = { continuation.resume(it) },
    )
}

suspend fun Purchases.awaitCustomerInfo(): CustomerInfo = suspendCoroutine { continuation ->
    getCustomerInfoWith(
        onError = { continuation.resumeWithException(PurchasesException(it)) },
        onSuccess = { continuation.resume(it) },
    )
}

suspend fun Purchases.awaitPurchase(purchaseParams: PurchaseParams): PurchaseResult = suspendCoroutine { continuation ->
    purchase(purchaseParams, object : PurchaseCallback {
        override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) =
            continuation.resume(PurchaseResult(storeTransaction, customerInfo))

        override fun onError(error: PurchasesError, userCancelled: Boolean) =
            continuation.resumeWithException(PurchasesTransactionException(error, userCancelled))
    })
}
