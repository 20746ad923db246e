// Stand-in for RevenueCat (com.revenuecat.purchases:purchases), which the registry here does not serve: a billing
// service that always answers UNPAID. There is no store and no RevenueCat server behind it, and the API key given
// to configure() is ignored (nothing is ever unlocked by a key).
//   getOfferings        -> the current offering "default" with the app's two plans: the packages "$rc_monthly"
//                          (product "premium:monthly", one month) and "$rc_annual" (product "premium:yearly", one
//                          year), priced in USD
//   purchase            -> fails with PurchasesErrorCode.PurchaseNotAllowedError (userCancelled = false); no
//                          purchase ever completes and no entitlement becomes active
//   getCustomerInfo / restorePurchases / logIn / logOut
//                       -> a CustomerInfo with no active entitlement and no active subscription
// Callbacks are called at once, on the calling thread.
//
// TEST HOOK (nothing in the app calls it): Purchases.setPaidForTesting(paid, entitlementIdentifier) makes every
// later CustomerInfo carry one active entitlement (default identifier "premium", product
// "stand_in_paid_for_testing"), and tells the configured instance's updatedCustomerInfoListener. Purchases still fail.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.StandInProduct
import com.revenuecat.purchases.models.StoreProduct
import java.util.UUID

class Purchases private constructor(appUserID: String?) {

    @Volatile
    var appUserID: String = appUserID ?: anonymousId()
        private set

    val isAnonymous: Boolean get() = appUserID.startsWith(ANONYMOUS_PREFIX)

    /** Told of CustomerInfo changes (only setPaidForTesting changes it). */
    @Volatile
    var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null

    fun getOfferings(callback: ReceiveOfferingsCallback) {
        val offering = Offering(
            OFFERING, "The stand-in's plans", listOf(
                Package("\$rc_monthly", PackageType.MONTHLY, StandInProduct("premium:monthly", Period(1, Period.Unit.MONTH, "P1M"), 4_990_000, OFFERING), OFFERING),
                Package("\$rc_annual", PackageType.ANNUAL, StandInProduct("premium:yearly", Period(1, Period.Unit.YEAR, "P1Y"), 49_990_000, OFFERING), OFFERING),
            )
        )
        callback.onReceived(Offerings(current = offering, all = mapOf(OFFERING to offering)))
    }

    /** Always fails: the stand-in cannot take payments. */
    fun purchase(purchaseParams: PurchaseParams, callback: PurchaseCallback) {
        callback.onError(
            PurchasesError(
                PurchasesErrorCode.PurchaseNotAllowedError,
                "The billing stand-in cannot take payments (product ${purchaseParams.product.id})."
            ),
            false
        )
    }

    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        callback.onReceived(customerInfo())
    }

    fun restorePurchases(callback: ReceiveCustomerInfoCallback) {
        callback.onReceived(customerInfo())
    }

    fun logIn(newAppUserID: String, callback: LogInCallback? = null) {
        appUserID = newAppUserID
        // created is always false here; in RevenueCat it is true when the login made a new app
        // user.
        callback?.onReceived(customerInfo(), false)
    }

    fun logOut(callback: ReceiveCustomerInfoCallback? = null) {
        // Even when already anonymous this makes a new anonymous id, where RevenueCat answers
        // onError with LogOutWithAnonymousUserError.
        appUserID = anonymousId()
        callback?.onReceived(customerInfo())
    }

    private fun customerInfo(): CustomerInfo {
        val entitlement = paidEntitlement
        return if (entitlement == null) {
            CustomerInfo(appUserID, EntitlementInfos(emptyMap()), emptySet(), emptySet(), null)
        } else {
            CustomerInfo(
                appUserID,
                EntitlementInfos(mapOf(entitlement to EntitlementInfo(entitlement, true, false, PAID_PRODUCT, null))),
                setOf(PAID_PRODUCT),
                setOf(PAID_PRODUCT),
                null
            )
        }
    }

    companion object {
        private const val ANONYMOUS_PREFIX = "\$RCAnonymousID:"
        private const val PAID_PRODUCT = "stand_in_paid_for_testing"
        private const val OFFERING = "default"

        @Volatile
        private var shared: Purchases? = null

        /** The entitlement that setPaidForTesting made active, or null (unpaid). */
        @Volatile
        private var paidEntitlement: String? = null

        @JvmStatic
        val isConfigured: Boolean get() = shared != null

        /** The instance made by [configure]; throws like the library when configure() was not called. */
        @JvmStatic
        val sharedInstance: Purchases
            get() = shared ?: throw UninitializedPropertyAccessException(
                "There is no singleton instance. Make sure you configure Purchases before trying to get the default instance."
            )

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration.appUserID).also { shared = it }

        /**
         * TEST HOOK, for tests only (the app never calls it): with [paid] true every later CustomerInfo has the
         * active entitlement [entitlementIdentifier]; with false it has none again. Purchases keep failing.
         */
        @JvmStatic
        @JvmOverloads
        fun setPaidForTesting(paid: Boolean, entitlementIdentifier: String = "premium") {
            paidEntitlement = if (paid) entitlementIdentifier else null
            val instance = shared ?: return
            instance.updatedCustomerInfoListener?.onReceived(instance.customerInfo())
        }

        private fun anonymousId() = ANONYMOUS_PREFIX + UUID.randomUUID().toString().replace("-", "")
    }
}

/** Settings for [Purchases.configure]; the stand-in keeps only the app user id (the API key is dropped unused). */
class PurchasesConfiguration private constructor(val appUserID: String?) {
    class Builder(context: Context, apiKey: String) {
        private var appUserID: String? = null

        fun appUserID(appUserID: String?): Builder = apply { this.appUserID = appUserID }
        fun build(): PurchasesConfiguration = PurchasesConfiguration(appUserID)
    }
}

/** What to buy: a package of an offering, or a store product. */
class PurchaseParams private constructor(val activity: Activity, val product: StoreProduct, val packageToPurchase: Package?) {
    class Builder private constructor(
        private val activity: Activity,
        private val product: StoreProduct,
        private val packageToPurchase: Package?,
    ) {
        constructor(activity: Activity, packageToPurchase: Package) : this(activity, packageToPurchase.product, packageToPurchase)
        constructor(activity: Activity, storeProduct: StoreProduct) : this(activity, storeProduct, null)

        fun build(): PurchaseParams = PurchaseParams(activity, product, packageToPurchase)
    }
}
