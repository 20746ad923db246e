package subscription

import ai.gartetra.gartetra.domain.model.SignedInUser
import android.app.Activity
import android.content.Context
import app.repository.UserRepository
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.awaitCustomerInfo
import com.revenuecat.purchases.awaitOfferings
import com.revenuecat.purchases.awaitPurchase
import com.revenuecat.purchases.models.StoreProduct
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * RevenueCat のサブスクリプション: 商品の取得、購入、購入状態のユーザーへの反映。
 * RevenueCat はサインイン中のユーザー ID で初めて使うときに設定する (API キーはこのツリーにない)。
 */
class PurchaseSubscriptionUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @ApplicationContext private val context: Context,
) {
    private fun purchases(user: SignedInUser): Purchases {
        // Configuration happens once per process. The first caller's user id is kept, and later
        // calls with another user do not reconfigure.
        if (!Purchases.isConfigured) {
            Purchases.configure(PurchasesConfiguration.Builder(context, "").appUserID(user.id).build())
        }
        return Purchases.sharedInstance
    }

    /** 現在のオファリングの商品。 */
    suspend fun fetchProducts(user: SignedInUser): List<StoreProduct> =
        purchases(user).awaitOfferings().current?.availablePackages.orEmpty().map { it.product }

    suspend fun fetchCustomerInfo(user: SignedInUser): CustomerInfo = purchases(user).awaitCustomerInfo()

    /** 商品を購入し、有効なエンタイトルメントの有無をユーザーの購入状態として保存する。 */
    suspend operator fun invoke(activity: Activity, user: SignedInUser, product: StoreProduct): Flow<SignedInUser> {
        // awaitPurchase throws on failure or cancellation, so in those cases no subscription
        // status is saved.
        val result = purchases(user).awaitPurchase(PurchaseParams.Builder(activity, product).build())
        // Any active entitlement counts as subscribed. With none active, for example after expiry,
        // false is saved.
        return userRepository.updateSubscriptionStatus(result.customerInfo.entitlements.active.isNotEmpty())
    }
}
