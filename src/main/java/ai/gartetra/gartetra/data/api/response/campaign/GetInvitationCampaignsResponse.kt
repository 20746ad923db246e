/*
 * Decodes an invitation campaign payload with Moshi and converts it through transform into the
 * domain InvitationCampaign, carrying the code and both point amounts.
 */
package ai.gartetra.gartetra.data.api.response.campaign

import ai.gartetra.gartetra.domain.model.campaign.CampaignCode
import ai.gartetra.gartetra.domain.model.campaign.InvitationCampaign
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetInvitationCampaignsResponse(
    val code: String,
    @Json(name = "inviter_points") val inviterPoints: Int,
    @Json(name = "invitee_points") val inviteePoints: Int
) {
    /**
     * Wraps the raw code string in CampaignCode; the two point values pass through unchanged.
     */
    fun transform() = InvitationCampaign(
        invitationCode= CampaignCode(code),
        inviterPoints = inviterPoints,
        inviteePoints = inviteePoints
    )
}
