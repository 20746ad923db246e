package ai.gartetra.gartetra.feature.presentation.feature.campaigns

/** Bound reference that stores the entered campaign code in the view model. */
class InputCampaignCodeReference(
        private val receiver: CampaignsViewModel,
    ) : (String) -> Unit {
        /**
         * Stores the code exactly as given; no trimming or checks happen here.
         */
        override fun invoke(code: String) {
            receiver.campaignCode.value = code
        }
    }
