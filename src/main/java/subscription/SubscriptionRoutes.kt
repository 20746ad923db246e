package subscription

import ai.gartetra.gartetra.feature_new.subscription.SubscriptionView
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.animation.composable
import navigation.Screen

/**
 * サブスクリプション画面のルートを登録する。
 */
@OptIn(ExperimentalAnimationApi::class)
fun NavGraphBuilder.subscriptionRoutes(
    onBackButtonClick: () -> Unit,
    onPointHistoryButtonClick: () -> Unit,
    onPointDescriptionClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
) {
    // This route must match the one navigateToSubscription opens; both read
    // Screen.Subscription.route.
    composable(route = Screen.Subscription.route) {
        // The view receives only click callbacks. Whoever calls subscriptionRoutes decides where
        // each button navigates.
        SubscriptionView(
            onBackButtonClick = onBackButtonClick,
            onPointHistoryButtonClick = onPointHistoryButtonClick,
            onPointDescriptionClick = onPointDescriptionClick,
            onTermsClick = onTermsClick,
            onPrivacyPolicyClick = onPrivacyPolicyClick,
        )
    }
}

/**
 * サブスクリプション画面を開く (Home の上部のアカウント名のボタン)。
 */
fun NavController.navigateToSubscription() = navigate(Screen.Subscription.route)
