/*
 * Declares suspending calls to list invitation campaigns and to redeem a campaign code. Each
 * delivers its outcome through a Flow, and redemption yields a Boolean.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.campaign.CampaignCode;
import ai.gartetra.gartetra.domain.model.campaign.InvitationCampaign;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface CampaignRepository {
    Object getCampaigns(Continuation<? super Flow<? extends List<InvitationCampaign>>> continuation);

    Object redeemCampaign(CampaignCode campaignCode, Continuation<? super Flow<Boolean>> continuation);
}
