/*
 * Holds three nullable Boolean flags for hiding actions, emoticons and pictograms.
 */
package ai.gartetra.gartetra.domain.model.account

data class AIMessageConfiguration(
    val hideActions: Boolean?,
    val hideEmoticons: Boolean?,
    val hidePictograms: Boolean?,
)
