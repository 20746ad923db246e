/*
 * Holds the editable fields of an existing AI. Unlike CreatingAI, prompt may be null, and the
 * categories and conversation model have no defaults.
 */
package ai.gartetra.gartetra.domain.model.ai

import ai.gartetra.gartetra.domain.model.account.AICategory
import android.net.Uri

data class EditingAI(
    val name: String,
    val accountName: String,
    val greeting: String,
    val bio: String,
    val prompt: String?,
    val webSite: String,
    val image: String,
    val editIcon: Uri? = null,
    val voiceSpeakerId: Int? = null,
    val isPrivate: Boolean = false,
    val selectedCategories: List<AICategory>,
    val selectedConversationModel: ConversationModel,
)
