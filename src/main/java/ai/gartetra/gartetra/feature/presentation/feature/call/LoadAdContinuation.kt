/*
 * Emits a ShowAd event for the given ad on the view model's event channel.
 */
package ai.gartetra.gartetra.feature.presentation.feature.call

import ads.Ad

class LoadAdContinuation(private val viewModel: CallViewModel, private val ad: Ad) {
    suspend operator fun invoke() {
        viewModel.eventChannel.emit(CallViewModel.UiEvent.ShowAd(ad))
    }
}
