/*
 * Implements CampaignsViewModel.redeem as a function object. Only a non-empty code launches
 * RedeemCampaignCodeCoroutine, and it runs in viewModelScope, so it is cancelled together with the
 * view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.campaigns

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Bound reference that starts redeeming the entered code, if any. */
class RedeemCampaignCodeReference(
        private val receiver: CampaignsViewModel,
    ) : () -> Unit {
        override fun invoke() {
            // There is no trimming here, so a code made only of spaces still launches a
            // redemption.
            if (receiver.campaignCode.value.isNotEmpty())
                receiver.viewModelScope
                    .launch {
                        RedeemCampaignCodeCoroutine(receiver).run()
                    }
        }
    }
