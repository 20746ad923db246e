/*
 * Converts a decoded Speaker into the domain chat Speaker, filling defaults for optional fields.
 */
@file:JvmName("SpeakerKt")

package ai.gartetra.gartetra.data.api.response.call

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType

fun Speaker.transform() = ai.gartetra.gartetra.domain.model.chat.Speaker(
    id = AccountId(uuid),
    type = accountType?.let {
        // A present account type must match an AccountType name exactly or valueOf throws; only
        // null falls back to user.
        AccountType.valueOf(it)
    } ?: AccountType.user,
    name = name ?: "",
    iconUrl = imageUrl,
    voiceSpeakerId = voiceSpeakerId,
    voiceUuid = voiceUuid,
    lang = lang?.let {
        // Likewise, a null lang becomes en, but an unknown code throws.
        AccountLanguage.valueOf(it)
    } ?: AccountLanguage.en,
)
