// Stand-in for the customer models of RevenueCat (com.revenuecat.purchases:purchases), which the registry here does
// not serve: CustomerInfo, EntitlementInfos and EntitlementInfo. The billing stand-in (Purchases.kt) answers a
// CustomerInfo with no active entitlement and no active subscription, unless a test set the paid state with
// Purchases.setPaidForTesting.
package com.revenuecat.purchases

import android.net.Uri
import java.util.Date

class CustomerInfo(
    val originalAppUserId: String,
    val entitlements: EntitlementInfos,
    val activeSubscriptions: Set<String>,
    val allPurchasedProductIds: Set<String>,
    val latestExpirationDate: Date?,
) {
    /** The store's subscription-management page; the stand-in has none. */
    val managementURL: Uri? get() = null
}

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }
    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class EntitlementInfo(
    val identifier: String,
    val isActive: Boolean,
    val willRenew: Boolean,
    val productIdentifier: String,
    val expirationDate: Date?,
)
