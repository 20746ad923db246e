/*
 * Tracks an analytics share event for the campaign's invitation code, tagged with the package name
 * of the share target that was picked.
 */
package ai.gartetra.gartetra.feature.presentation.feature.campaigns

import ai.gartetra.gartetra.domain.model.campaign.InvitationCampaign
import analytics.InvitationShareEvent
import android.content.ComponentName

class SharingConversionFunction(val viewModel: InvitationCampaignViewModel) :
  (ComponentName?) -> Unit {

  override fun invoke(componentName: ComponentName?) {
    // A null component name becomes a null package name, while a null campaign makes the !! throw.
    val event = InvitationShareEvent(
      InvitationShareEvent.ShareEventType.invitationCode,
      viewModel.campaign!!.invitationCode.value,
      componentName?.packageName
    )
    viewModel.analytics.track(event)
  }
}
