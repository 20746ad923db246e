/*
 * Holds a set of optional AI profile values as one object; every field is nullable and defaults to
 * null, so a caller names only the values it supplies.
 */
package ai.gartetra.gartetra.domain.model.ai

import ai.gartetra.gartetra.domain.model.account.AICategoryId

data class AIUpdate(
    val name: String? = null,
    val accountName: String? = null,
    val greeting: String? = null,
    val bio: String? = null,
    val prompt: String? = null,
    val categoryIds: List<AICategoryId>? = null,
    val conversationModelId: String? = null,
    val website: String? = null,
    val image: String? = null,
    val isPrivate: Boolean? = null,
    val isHideActions: Boolean? = null,
    val isHideEmoticons: Boolean? = null,
    val isHidePictograms: Boolean? = null,
    val lang: String? = null
)
