/*
 * Pairs a list of featured AI entries with the first and last recsys string identifiers.
 */
package ai.gartetra.gartetra.domain.model.ai

data class FeaturedAIResult(
    val ai: List<FeaturedAI>,
    val startRecsysAIId: RecsysId<String>,
    val lastRecsysAIId: RecsysId<String>,
)
