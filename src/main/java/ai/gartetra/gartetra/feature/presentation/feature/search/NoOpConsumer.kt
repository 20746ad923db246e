/*
 * Accepts a SaveNameValidationCoroutine value and does nothing with it, for callers that need a
 * handler but no action.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import validation.SaveNameValidationCoroutine

object NoOpConsumer : (SaveNameValidationCoroutine) -> Unit {
    override fun invoke(it: SaveNameValidationCoroutine) {}
}
