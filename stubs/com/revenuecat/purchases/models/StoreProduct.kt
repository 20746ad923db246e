// Stand-in for the product models of RevenueCat (com.revenuecat.purchases:purchases), which the registry here does
// not serve: StoreProduct with the members the subscription screens read (id, title, description, price, period,
// presentedOfferingIdentifier), Price, Period and StoreTransaction. The billing stand-in (Purchases.kt) offers no
// products, so the app never receives one; a test builds its own StoreProduct by implementing the interface.
package com.revenuecat.purchases.models

interface StoreProduct {
    /** The store's product id, e.g. "pro_monthly:monthly". */
    val id: String
    val title: String
    val description: String
    val price: Price

    /** The subscription period, or null for a one-time product. */
    val period: Period?

    /** The offering this product was presented in, or null when it is not part of an offering. */
    val presentedOfferingIdentifier: String?
}

data class Price(
    /** The price formatted for display, with currency, e.g. "$4.99". */
    val formatted: String,
    val amountMicros: Long,
    /** ISO 4217 code, e.g. "USD". */
    val currencyCode: String,
)

data class Period(val value: Int, val unit: Unit, val iso8601: String) {
    enum class Unit { DAY, WEEK, MONTH, YEAR, UNKNOWN }
}

/** A completed store purchase; the billing stand-in never completes one. */
class StoreTransaction(
    val orderId: String?,
    val productIds: List<String>,
    val purchaseTime: Long,
    val purchaseToken: String,
)
