package ai.gartetra.gartetra.feature_new.subscription

import android.app.Activity
import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.usecase.user.UserFlowProvider
import com.revenuecat.purchases.models.StoreProduct
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.AppLog
import subscription.PurchaseSubscriptionUseCase

/**
 * サブスクリプション画面の ViewModel。RevenueCat の商品と現在のプランを読み、選んだ商品を購入する。
 */
@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    private val userFlowProvider: UserFlowProvider,
    private val purchaseSubscriptionUseCase: PurchaseSubscriptionUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(errorMessageGenerator, application), DefaultLifecycleObserver {

    enum class SubscriptionState {
        not_subscribed,
        subscribed,

        /** 有料ユーザーだが、この端末のストアでは購入していない。 */
        subscribed_by_another_platform,
    }

    data class PlanSelection(
        val products: List<StoreProduct> = emptyList(),
        val currentProduct: StoreProduct? = null,
        val subscriptionState: SubscriptionState? = null,
        val isLoading: Boolean = false,
        val isPurchasing: Boolean = false,
    ) {
        /**
         * Purchasing is blocked while a purchase is running and for users paid through another
         * platform.
         */
        fun canPurchase(): Boolean =
            !isPurchasing && subscriptionState != SubscriptionState.subscribed_by_another_platform
    }

    /** スナックバーに表示する購入結果。 */
    data class SubscriptionStatus(val message: String)

    private val mutableUiState = mutableStateOf(PlanSelection())
    val uiState: State<PlanSelection> = mutableUiState

    private val mutableSubscriptionStatus = MutableSharedFlow<SubscriptionStatus>()
    val subscriptionStatus: Flow<SubscriptionStatus> = mutableSubscriptionStatus

    init {
        viewModelScope.launch {
            mutableUiState.value = uiState.value.copy(isLoading = true)
            try {
                // first() waits for the first user, so isLoading stays true until the flow emits.
                val user = userFlowProvider.getUserFlow().first()
                val products = purchaseSubscriptionUseCase.fetchProducts(user)
                val activeSubscriptions = purchaseSubscriptionUseCase.fetchCustomerInfo(user).activeSubscriptions
                // The first fetched product whose id is among the active subscriptions, or null if
                // none match.
                val currentProduct = products.firstOrNull { it.id in activeSubscriptions }
                // An active store subscription wins over isPayedUser. isPayedUser on its own means
                // the user paid on another platform.
                val state = when {
                    activeSubscriptions.isNotEmpty() -> SubscriptionState.subscribed
                    user.isPayedUser -> SubscriptionState.subscribed_by_another_platform
                    else -> SubscriptionState.not_subscribed
                }
                mutableUiState.value = uiState.value.copy(
                    products = products,
                    currentProduct = currentProduct,
                    subscriptionState = state,
                    isLoading = false,
                )
            } catch (e: Exception) {
                AppLog.i("subscription load failed. e = $e")
                mutableUiState.value = uiState.value.copy(isLoading = false)
                // MutableSharedFlow has no replay here, so a message emitted before the screen
                // collects is lost. A null message emits nothing.
                e.message?.let { mutableSubscriptionStatus.emit(SubscriptionStatus(it)) }
            }
        }
    }

    /** 選んだ商品を購入する ([PurchaseLauncher] から)。購入できなければその理由をスナックバーに出す。 */
    fun launchPurchase(activity: Activity, product: StoreProduct) {
        viewModelScope.launch {
            mutableUiState.value = uiState.value.copy(isPurchasing = true)
            try {
                val user = userFlowProvider.getUserFlow().first()
                // Only the first value of the purchase flow is awaited, and any exception from it
                // is treated as a failed purchase.
                purchaseSubscriptionUseCase(activity, user, product).first()
                // After success the product and the subscribed state are set locally, without
                // fetching customer info again.
                mutableUiState.value = uiState.value.copy(
                    currentProduct = product,
                    subscriptionState = SubscriptionState.subscribed,
                    isPurchasing = false,
                )
            } catch (e: Exception) {
                AppLog.i("purchase failed. e = $e")
                mutableUiState.value = uiState.value.copy(isPurchasing = false)
                e.message?.let { mutableSubscriptionStatus.emit(SubscriptionStatus(it)) }
            }
        }
    }
}
