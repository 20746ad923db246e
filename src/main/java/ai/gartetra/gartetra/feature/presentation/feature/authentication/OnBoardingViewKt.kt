/*
 * Shows a four-page onboarding carousel, driven by a SignViewModel, with a row of page indicators
 * and a single button below it. Tapping the button on pages 0–2 calls nextPage on the view model.
 * The pager only advances when the view model emits a NextBoarding effect, which the
 * LaunchedEffect collects and turns into an animated scroll. On the last page the button calls
 * showGetStart with the hosting Activity instead. Swipes also move the pager directly, and the
 * indicators and the button label read pagerState.currentPage, so they follow either route.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.data.api.client.ClientUtils
import android.app.Activity
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import components.Button
import indicator.PageIndicator
import kotlinx.coroutines.flow.collectLatest
import app.theme.BackgroundColor

@Composable
fun OnBoardingView(viewModel: SignViewModel, ) {
    // The cast assumes the composition's context is an Activity; showGetStart is handed this
    // reference.
    val activity = LocalContext.current as Activity
    // The count of 4 must match totalPages, the four drawables in the when, the four indicators
    // and the last-page checks on 3; changing one means changing all.
    val pagerState = rememberPagerState(pageCount = { 4 })
    val totalPages = 4

    // Move to the next page whenever the view model reports the ready state
    LaunchedEffect(true) {
        // Keyed on true, the collector starts once and lives while the composable stays composed.
        // collectLatest cancels an unfinished scroll when a newer effect arrives, so rapid taps
        // restart from the current page.
        viewModel.effects.collectLatest {
            if (it is SignViewModel.Effect.NextBoarding) {
                // Example: from page 1 the target is 2.
                val next = pagerState.currentPage + 1
                pagerState.animateScrollToPage(minOf(next, totalPages), 0f, spring())
            }

        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = BackgroundColor.copy(alpha = 0.8f),
                shape = RectangleShape
            )
    ) {

        // weight(1f) gives the pager the height left after the indicator row and the 80 dp button.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(1f).weight(1f),
            contentPadding = PaddingValues(0.dp),
            pageSize = PageSize.Fill,
            beyondViewportPageCount = 0,
            pageSpacing = 0.dp,
            flingBehavior = PagerDefaults.flingBehavior(state = pagerState),
            userScrollEnabled = true,
            reverseLayout = false,
            key = null,
            pageNestedScrollConnection = PagerDefaults.pageNestedScrollConnection(
                pagerState,
                Orientation.Horizontal
            )
        ) { page ->
            val painter = when (page) {
                // Page index maps one-to-one to a drawable; any index outside 0–3 throws.
                0 -> painterResource(R.drawable.onboarding_01)
                1 -> painterResource(R.drawable.onboarding_02)
                2 -> painterResource(R.drawable.onboarding_03)
                3 -> painterResource(R.drawable.onboarding_04)
                else -> throw IllegalArgumentException()
            }
            Image(
                painter = painter,
                contentDescription = stringResource(R.string.logo),
                modifier = ClientUtils.alignHorizontally(
                    Alignment.CenterHorizontally,
                    Modifier.fillMaxSize(1f)
                ),
                contentScale = ContentScale.FillHeight
            )
        }

        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        {
            // Each indicator is selected only when its index equals the current page.
            PageIndicator(selected = pagerState.currentPage == 0)
            PageIndicator(selected = pagerState.currentPage == 1)
            PageIndicator(selected = pagerState.currentPage == 2)
            PageIndicator(selected = pagerState.currentPage == 3)
        }
        Button(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(80.dp)
                .padding(12.dp),
            text = if (pagerState.currentPage == 3) stringResource(R.string.Get_Start) else stringResource(
                R.string.Next
            ),
            onClick = {
                when (pagerState.currentPage) {
                    3 -> {
                        // Reached only when the last page is showing.
                        viewModel.showGetStart(activity)
                    }
                    else -> {
                        // This does not scroll by itself; the page moves once the view model emits
                        // its effect.
                        viewModel.nextPage()
                    }
                }
            }
        )

    }
} // end function
