// Stand-in for the product models of RevenueCat (com.revenuecat.purchases:purchases), which the registry here does
// not serve: StoreProduct with the members the subscription screens read (id, title, description, price, period,
// presentedOfferingIdentifier), Price, Period and StoreTransaction. The billing stand-in (Purchases.kt) offers the
// app's two plans as StandInProducts; buying one never completes.
package com.revenuecat.purchases.models

import java.util.Locale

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

/** A plan the billing stand-in offers (Purchases.getOfferings): "Premium" for [period], at [amountMicros] USD. */
internal class StandInProduct(
    override val id: String,
    override val period: Period,
    amountMicros: Long,
    override val presentedOfferingIdentifier: String?,
) : StoreProduct {
    override val title: String get() = "Premium"
    override val description: String get() = "The billing stand-in's premium plan."
    /**
     * Always USD in Locale.US, whatever the device's locale: 4_990_000 micros gives "$4.99".
     */
    override val price: Price = Price(String.format(Locale.US, "$%.2f", amountMicros / 1_000_000.0), amountMicros, "USD")
}
