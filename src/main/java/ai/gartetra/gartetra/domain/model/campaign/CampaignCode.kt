/*
 * Wraps a campaign code string in its own type.
 */
package ai.gartetra.gartetra.domain.model.campaign

data class CampaignCode(
    val value: String
)
