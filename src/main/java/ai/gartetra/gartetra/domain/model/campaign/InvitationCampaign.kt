/*
 * Pairs an invitation code with separate inviter and invitee point values.
 */
package ai.gartetra.gartetra.domain.model.campaign

data class InvitationCampaign(
    val invitationCode: CampaignCode,
    val inviterPoints: Int,
    val inviteePoints: Int,
)
