/*
 * Redeems the code held in the view model's campaignCode through the repository flow, raising
 * isRedeeming when collection starts and lowering it on either outcome, then reporting the result
 * as an error or info event.
 */
package ai.gartetra.gartetra.feature.presentation.feature.campaigns

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.campaign.CampaignCode
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

class RedeemCampaignCodeCoroutine(val viewModel: CampaignsViewModel) {

  suspend fun run() {
    val campaignCode = CampaignCode(viewModel.campaignCode.value)
    viewModel.repository.redeemCampaign(campaignCode)
      .onStart {
        viewModel.isRedeeming.value = true
      }
      .catch { error ->
        viewModel.isRedeeming.value = false
        // Errors for which toErrorMessage returns null are swallowed without emitting any event.
        viewModel.toErrorMessage(error)?.let {
          viewModel.mutableEvents.emit(CampaignsViewModel.Event.ErrorEvent(it))
        }
      }
      .collect {
        viewModel.isRedeeming.value = false
        // The input is cleared only after the repository emits a success.
        viewModel.campaignCode.value = ""
        val message = viewModel.context.getString(R.string.campaigns_redeem_success_message)
        viewModel.mutableEvents.emit(CampaignsViewModel.Event.InfoEvent(message))
      }
  }

}
