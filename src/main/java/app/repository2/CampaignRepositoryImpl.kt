/*
 * Implements the campaign repository by forwarding each call unchanged to the injected
 * SettingsStore client, so code redemption and the campaign list both come straight from that
 * client with no caching or mapping here.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.SettingsStore
import ai.gartetra.gartetra.domain.model.campaign.CampaignCode
import ai.gartetra.gartetra.domain.model.campaign.InvitationCampaign
import kotlinx.coroutines.flow.Flow

class CampaignRepositoryImpl @Inject constructor(
    private val campaignsApiClient: SettingsStore
) : UseCase(0), app.repository.CampaignRepository {
    override suspend fun redeemCampaign(code: CampaignCode) =
        campaignsApiClient.redeemCampaign(code)

    override suspend fun getCampaigns(): Flow<List<InvitationCampaign>> =
        campaignsApiClient.getCampaigns()
}
