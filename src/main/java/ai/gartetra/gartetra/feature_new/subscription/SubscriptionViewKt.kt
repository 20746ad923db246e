/*
 * Builds the subscription screen in Jetpack Compose, from the plan list down to the purchase
 * click. SubscriptionView reads state from a Hilt-provided SubscriptionViewModel and hands it to
 * SubscriptionViewContent, which takes only plain values and callbacks and can be rendered on its
 * own. SubscriptionViewContent lays out a top bar, a snackbar host, the plan list, a footer, a
 * loading overlay and a dialog. PeriodToggle keeps the monthly/yearly choice in local state and
 * filters the products into PlanCard rows. Each card works out from PlanSelection whether it is
 * the current plan and whether it can be bought, and passes a click up through onPurchaseClick to
 * the callback built by PurchaseLauncher.
 */
package ai.gartetra.gartetra.feature_new.subscription

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature_new.subscription.SubscriptionViewModel.PlanSelection
import ai.gartetra.gartetra.feature_new.subscription.SubscriptionViewModel.SubscriptionState
import ai.gartetra.gartetra.feature_new.subscription.SubscriptionViewModel.SubscriptionStatus
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import subscriptionui.BillingPeriod
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.StoreProduct
import app.privacy.ObserveLifecycle
import java.text.NumberFormat
import java.util.Currency
import app.theme.ThemedContent
import app.theme.DeepNavy

/**
 * Stateful entry point that gathers the view model's flows and callbacks and passes them down;
 * navigation actions are only forwarded, never handled here.
 */
@Composable
fun SubscriptionView(
    onBackButtonClick: () -> Unit,
    onPointHistoryButtonClick: () -> Unit,
    onPointDescriptionClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    viewModel: SubscriptionViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // The flow is collected with a null start value, so no snackbar is shown until the view model
    // emits its first status.
    val subscriptionStatus by viewModel.subscriptionStatus.collectAsState(initial = null)
    // Hands the current host lifecycle to ObserveLifecycle on the view model, on every composition
    // of this function.
    viewModel.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    ThemedContent {
        // The upgrade callback comes from PurchaseLauncher, built from the view model and the
        // Android context, and is typed to receive the chosen StoreProduct.
        SubscriptionViewContent(
            uiState = viewModel.uiState.value,
            subscriptionStatus = subscriptionStatus,
            onBackButtonClick = onBackButtonClick,
            onPointHistoryButtonClick = onPointHistoryButtonClick,
            onPointDescriptionClick = onPointDescriptionClick,
            onTermsClick = onTermsClick,
            onPrivacyPolicyClick = onPrivacyPolicyClick,
            onUpgradeButtonClick = PurchaseLauncher(viewModel, context),
        )
    }
}

/**
 * Stateless screen body: every input is a parameter, so the same PlanSelection and status always
 * give the same layout apart from the two remembered values below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionViewContent(
    uiState: PlanSelection,
    subscriptionStatus: SubscriptionStatus?,
    onBackButtonClick: () -> Unit,
    onPointHistoryButtonClick: () -> Unit,
    onPointDescriptionClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onUpgradeButtonClick: (StoreProduct) -> Unit
) {
    // The snackbar host state is remembered so that messages shown by the effect below reach the
    // same host across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    // Stays true until the user dismisses the other-platform dialog, so the dialog is hidden for
    // as long as this composable stays in composition, even if the state keeps reporting that
    // case.
    var status by remember { mutableStateOf(true) }

    // Keyed on the status value, so the snackbar is shown again only when a status that is not
    // equal to the last one arrives. If a new status comes in while a message is still showing,
    // the effect restarts and the old suspended call is cancelled.
    LaunchedEffect(subscriptionStatus) {
        if (subscriptionStatus != null) {
            snackbarHostState.showSnackbar(subscriptionStatus.message)
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    Text(text = stringResource(R.string.subscription))
                },
                navigationIcon = {
                    IconButton(onClick = onBackButtonClick) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                actions = {
                    IconButton(onClick = onPointHistoryButtonClick) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.List,
                            contentDescription = null
                        )
                    }
                },
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        },
        content = { padding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                // Children of the Box are drawn in order, so the toggle and list come first, the
                // footer sits on top at the bottom, and the overlay and dialog below are stacked
                // over both.
                PeriodToggle(
                    uiState = uiState,
                    onAction = onPointDescriptionClick,
                    onPurchaseClick = onUpgradeButtonClick
                )
                Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                    HorizontalDivider(color = MaterialTheme.colorScheme.secondaryContainer)
                    FooterSection(
                        onTermsClick = onTermsClick,
                        onPrivacyPolicyClick = onPrivacyPolicyClick,
                    )
                }
                // The same overlay covers both the initial product load and a purchase in
                // progress.
                if (uiState.isLoading || uiState.isPurchasing) {
                    LoadingOverlay()
                }
                // The dialog is shown only when the state is known, equals
                // subscribed_by_another_platform and has not been dismissed. Its confirm action is
                // empty, so only dismissing it changes anything here.
                uiState.subscriptionState?.let { subscriptionState ->
                    if (subscriptionState == SubscriptionState.subscribed_by_another_platform && status) {
                        SubscribedByAnotherPlatformDialog(
                            onDismiss = { status = false },
                            onConfirm = {},
                            isProcessing = false
                        )
                    }
                }
            }
        }
    )
}

/**
 * Dims the whole area with a translucent DeepNavy layer and centers a small 24dp spinner on it.
 */
@Composable
fun LoadingOverlay() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(DeepNavy.copy(alpha = 0.25f))
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .size(24.dp)
        )
    }
}

/**
 * Extension on BoxScope so it can pin itself to the top center of the parent Box; the period
 * choice lives here and not in the view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BoxScope.PeriodToggle(
    uiState: PlanSelection,
    onAction: () -> Unit,
    onPurchaseClick: (StoreProduct) -> Unit
) {
    // Holds a BillingPeriod despite its name and starts on MONTHLY each time the composable enters
    // composition.
    var isMonthly by remember { mutableStateOf(BillingPeriod.MONTHLY) }
    Column(modifier = Modifier.align(Alignment.TopCenter)) {
        SingleChoiceSegmentedButtonRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // One segment is built per BillingPeriod constant, and itemShape uses index and count
            // so that only the outer segments get rounded ends.
            val periods = BillingPeriod.values()
            periods.forEachIndexed { index, period ->
                SegmentedButton(
                    selected = isMonthly == period,
                    onClick = { isMonthly = period },
                    shape = SegmentedButtonDefaults.itemShape(index = index, count = periods.size),
                ) {
                    // Every period other than MONTHLY is labelled yearly.
                    Text(
                        text = stringResource(
                            if (period == BillingPeriod.MONTHLY) R.string.monthly else R.string.yearly
                        )
                    )
                }
            }
        }
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Maps the chosen period to a store period unit. For example, picking the yearly
            // segment keeps only products whose period unit is YEAR; products with a null period
            // match neither tab and never appear.
            val unit = if (isMonthly == BillingPeriod.MONTHLY) Period.Unit.MONTH else Period.Unit.YEAR
            items(uiState.products.filter { it.period?.unit == unit }) { product ->
                PlanCard(
                    product = product,
                    uiState = uiState,
                    onPurchaseClick = onPurchaseClick
                )
            }
            // The point-description link always follows the plan rows, so it shows even when the
            // filter leaves no products.
            item {
                TextButton(onClick = onAction) {
                    Text(text = stringResource(R.string.point_description))
                }
            }
        }
    }
}

/**
 * Renders one plan row and decides its color, its current-plan banner and whether it can be
 * clicked. Since it extends LazyItemScope, it can only be used inside a lazy list item.
 */
@Composable
fun LazyItemScope.PlanCard(
    product: StoreProduct,
    uiState: PlanSelection,
    onPurchaseClick: (StoreProduct) -> Unit,
) {
    // Keeps the part of the product id before the first colon. For example "pro_monthly:base"
    // gives "pro_monthly"; an id without a colon is kept whole.
    val planIdentifier = product.id.split(":").firstOrNull() ?: ""
    // products outside the current offering are shown greyed out with a note
    val isWebProduct = product.presentedOfferingIdentifier == null
    // Products outside the offering are grey whatever their name; otherwise the first matching
    // substring picks the accent, so an identifier containing both "basic" and "pro" takes the
    // basic color.
    val titleColor = if (isWebProduct)
        Color.Gray
    else
        when {
            planIdentifier.contains("basic") -> Color(0xFF0D9488)
            planIdentifier.contains("standard") -> Color(0xFF5046E5)
            planIdentifier.contains("pro") -> Color(0xFFD97708)
            planIdentifier.contains("mega") -> Color(0xFF46568C)
            else -> Color.Gray
        }
    // Relies on StoreProduct equality; when currentProduct is null, no card is marked current.
    val isCurrentPlan = product == uiState.currentProduct

    // a yearly subscriber cannot switch down to a monthly plan
    val isUpgradablePlan = if (uiState.canPurchase()) {
        when (uiState.currentProduct?.period?.unit) {
            Period.Unit.YEAR -> product.period
                ?.unit != Period.Unit.MONTH

            else -> true
        }
    } else {
        false
    }

    // Only cards that can be upgraded to respond to taps. A card that is neither current nor
    // upgradable gets a light grey background, while the current plan stays white even when it is
    // not clickable.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .shadow(1.dp, RoundedCornerShape(16.dp))
            .clickable(
                enabled = isUpgradablePlan,
                onClick = {
                    onPurchaseClick(product)
                }
            )
            .fillMaxWidth()
            .background(if (!isCurrentPlan && !isUpgradablePlan) Color.LightGray else Color.White)
            .clip(RoundedCornerShape(16.dp))
    ) {
        // Banner drawn above the row only for the plan that matches currentProduct.
        if (isCurrentPlan) {
            Text(
                text = stringResource(R.string.current_plan),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.LightGray)
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .zIndex(1f),
                color = DeepNavy,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Row {
            // Narrow strip on the left painted in the accent color chosen above.
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .fillParentMaxHeight(1f)
                    .background(titleColor)
            )

            Column(modifier = Modifier.padding(16.dp)) {
                Row {
                    Column {
                        Row {
                            // drop any parenthesized suffix from the title
                            Text(
                                text = product.title.replace(Regex("\\s*\\(.*\\)"), ""),
                                color = DeepNavy,
                                fontWeight = FontWeight.Bold,
                            )
                            Spacer(modifier = Modifier.size(4.dp))
                            // A period label follows the title only for month or year periods; any
                            // other unit, or none, adds nothing.
                            when (product.period?.unit) {

                                Period.Unit.MONTH -> Text(
                                    text = stringResource(R.string.monthly),
                                    color = DeepNavy,
                                )

                                Period.Unit.YEAR -> Text(
                                    text = stringResource(R.string.yearly),
                                    color = DeepNavy,
                                )

                                else -> {}
                            }
                        }

                        Spacer(modifier = Modifier.size(8.dp))
                        Text(
                            text = product.description,
                            color = DeepNavy,
                        )
                    }

                    // The weighted spacer pushes the price column to the right edge of the row.
                    Spacer(modifier = Modifier.weight(1f))

                    Column(horizontalAlignment = Alignment.End) {
                        // Price and its per-period suffix come from the store's formatted string;
                        // a product whose period is neither month nor year shows no price here.
                        when (product.period?.unit) {
                            Period.Unit.MONTH -> Row {
                                Text(
                                    text = product.price.formatted,
                                    color = DeepNavy,
                                    fontWeight = FontWeight.Bold,
                                )
                                Text(
                                    text = stringResource(R.string.per_month),
                                    color = DeepNavy,
                                )
                            }

                            Period.Unit.YEAR -> Row {
                                Text(
                                    text = product.price.formatted,
                                    color = DeepNavy,
                                    fontWeight = FontWeight.Bold,
                                )
                                Text(
                                    text = stringResource(R.string.per_year),
                                    color = DeepNavy,
                                )
                            }

                            else -> {

                            }
                        }

                        // For yearly products only, a grey monthly figure is added under the main
                        // price.
                        if (product.period?.unit == Period.Unit.YEAR) {
                            // monthly equivalent of the yearly price, in whole currency units
                            val monthlyPrice = product.price.amountMicros / 12 / 1000000
                            // The number layout follows the device's default locale, while the
                            // currency symbol follows the product's currency code;
                            // Currency.getInstance throws IllegalArgumentException for a code it
                            // does not know.
                            val currencyInstance = NumberFormat.getCurrencyInstance().apply {
                                currency =
                                    Currency.getInstance(product.price.currencyCode)
                            }
                            Row(verticalAlignment = Alignment.Bottom) {
                                // For example, amountMicros of 11_880_000_000 becomes 990_000_000
                                // after dividing by 12, then 990 after dividing by a million, and
                                // is formatted as 990 in the product's currency.
                                Text(
                                    text = currencyInstance.format(monthlyPrice),
                                    color = Color.Gray,
                                    fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                                )
                                Text(
                                    text = stringResource(R.string.per_month),
                                    color = Color.Gray,
                                    fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                                )
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.size(8.dp))

                // The note appears only for products with no presented offering, matching the grey
                // accent chosen above.
                if (isWebProduct) {
                    Text(
                        text = stringResource(R.string.note_not_offered_plan),
                        color = Color.Gray,
                        fontSize = MaterialTheme.typography.bodySmall.fontSize,
                    )
                }
            }
        }
    }
}

/**
 * Two-button alert. While isProcessing is true, the confirm button is disabled and a spinner
 * replaces the explanation text, but cancelling still works.
 */
@Composable
fun SubscribedByAnotherPlatformDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    isProcessing: Boolean
) {
    // Tapping outside the dialog and pressing cancel both go to onDismiss, so callers handle a
    // single dismissal path.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(onClick = onConfirm, enabled = !isProcessing) {
                Text(text = stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss() }) {
                Text(text = stringResource(android.R.string.cancel))
            }
        },
        title = {
            Text(text = stringResource(R.string.subscribed_by_another_platform))
        },
        text = {
            if (isProcessing) {
                CircularProgressIndicator()
            } else {
                Text(text = stringResource(R.string.subscribed_by_another_platform_description))
            }
        },
    )
}
