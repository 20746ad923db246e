/*
 * Animates the scroll state forward by its maxValue minus its viewportSize, suspending until the
 * animation finishes.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy

suspend fun InitialViewDelayedScrollCoroutine(scrollState: ScrollState) {
    scrollState.animateScrollBy((scrollState.maxValue - scrollState.viewportSize).toFloat())
}
