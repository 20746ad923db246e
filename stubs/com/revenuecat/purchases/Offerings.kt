// Stand-in for the offering models of RevenueCat (com.revenuecat.purchases:purchases), which the registry here does
// not serve: Offerings, Offering, Package and PackageType. The billing stand-in (Purchases.kt) answers one current
// offering with a monthly and a yearly package.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

class Offerings(val current: Offering?, val all: Map<String, Offering>) {
    fun getOffering(identifier: String): Offering? = all[identifier]
    operator fun get(identifier: String): Offering? = getOffering(identifier)
}

class Offering(val identifier: String, val serverDescription: String, val availablePackages: List<Package>) {
    val monthly: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.MONTHLY }
    val annual: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.ANNUAL }

    fun getPackage(identifier: String): Package =
        availablePackages.firstOrNull { it.identifier == identifier }
            ?: throw NoSuchElementException("No package with identifier $identifier")

    operator fun get(identifier: String): Package = getPackage(identifier)
}

/** One purchasable entry of an offering: an identifier such as "\$rc_monthly" and its store product. */
class Package(val identifier: String, val packageType: PackageType, val product: StoreProduct, val offering: String)

enum class PackageType { UNKNOWN, CUSTOM, LIFETIME, ANNUAL, SIX_MONTH, THREE_MONTH, TWO_MONTH, MONTHLY, WEEKLY }
