/*
 * Collects the input for a new AI. Every field defaults to empty, false or null, so a no-argument
 * instance is a blank draft.
 */
package ai.gartetra.gartetra.domain.model.ai

import ai.gartetra.gartetra.domain.model.VoiceConfigOnCreation
import android.net.Uri

data class CreatingAI(
    val name: String = "",
    val accountName: String = "",
    val greeting: String = "",
    val prompt: String = "",
    val bio: String = "",
    val webSite: String = "",
    val isPrivate: Boolean = false,
    val icon: Uri? = null,
    val voiceConfig: VoiceConfigOnCreation? = null,
    val selectedConversationModel: ConversationModel? = null,
)
