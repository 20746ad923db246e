/*
 * Fills a lazy list in a fixed order: the renewal date row, then the current product if it has no
 * offering, then the packages for the chosen period, then the notes.
 */
package ai.gartetra.gartetra.feature_new.subscription

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.revenuecat.purchases.models.StoreProduct
import subscriptionui.BillingPeriod
import subscriptionui.SubscriptionPageContent

fun LazyListScope.SubscriptionListContent(
    uiState: SubscriptionViewModel.PlanSelection,
    onAction: () -> Unit,
    selectedPlan: MutableState<BillingPeriod>,
    onProductSelected: (StoreProduct) -> Unit
) {
    // 항목 1: 포인트 갱신일 아이템
    item {
        ExpirationDateItem(uiState, onAction)
    }

    // 항목 2: 오퍼링에 속하지 않은 기존 상품 아이템
    val product = uiState.product
    if (product != null && product.presentedOfferingIdentifier == null) {
        item {
            SubscriptionHeaderItem(uiState)
        }
    }

    // 항목 3: 선택한 기간의 패키지 리스트 아이템들
    val periodSuffix = if (selectedPlan.value == BillingPeriod.YEARLY) "annual" else "month"
    // Example: with YEARLY, an identifier containing "annual" stays and one containing "month" is
    // dropped. Every other period keeps only identifiers containing "month".
    val filtered = uiState.packages.filter { it.identifier.contains(periodSuffix) }

    // Each kept package becomes a clickable row that passes its product to onProductSelected.
    items(filtered) { pkg ->
        ProductItemWrapper(pkg.product, uiState, onProductSelected)
    }

    // 항목 4: 노트 영역
    item(content = SubscriptionPageContent.subscriptionNotes)
}
