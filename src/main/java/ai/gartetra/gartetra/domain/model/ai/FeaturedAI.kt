/*
 * Immutable value holding one AI account's display data: names, bio, icon Uri, model label,
 * message and data counts, optional voice speaker, source labels.
 */
package ai.gartetra.gartetra.domain.model.ai

import ai.gartetra.gartetra.domain.model.account.AccountId
import android.net.Uri

data class FeaturedAI(
    val id: AccountId,
    val name: String,
    val accountName: String,
    val bio: String,
    val icon: Uri,
    val modelDisplayName: String,
    val messagesCount: Int,
    val dataCount: Int,
    val voiceSpeakerId: Int?,
    val sourceLabels: List<String>,
)
