package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.domain.model.campaign.CampaignCode
import ai.gartetra.gartetra.domain.model.campaign.InvitationCampaign
import kotlinx.coroutines.flow.Flow

/**
 * キャンペーンの API クライアント。実装は CampaignsApiClientImpl。
 */
interface SettingsStore {
    /** キャンペーン コードを使う。受け付けられたかのフロー。 */
    suspend fun redeemCampaign(code: CampaignCode): Flow<Boolean>

    /** 招待キャンペーンの一覧。 */
    suspend fun getCampaigns(): Flow<List<InvitationCampaign>>
}
