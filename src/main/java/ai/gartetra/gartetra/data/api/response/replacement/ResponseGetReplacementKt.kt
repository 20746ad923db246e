/*
 * Builds a domain Replacement from a fetched replacement, using the caller's aiId and taking the
 * user account from the response's provider uuid.
 */
@file:JvmName("ResponseGetReplacementKt")

package ai.gartetra.gartetra.data.api.response.replacement

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.replacement.Replacement
import ai.gartetra.gartetra.domain.model.replacement.ReplacementId
import app.compat.TimeConverter

fun ResponseGetReplacement.transform(
    aiId: String,
    userId: String,
    timeConverter: TimeConverter
): Replacement {
    // The old text becomes sourceText and the new text becomes targetText. createdAt is passed
    // through timeConverter, so that converter's parsing rules decide the stored time.
    return Replacement(
        replacementId = ReplacementId(uuid),
        sourceText = old,
        targetText = new,
        aiId = AccountId(aiId),
        userId = AccountId(providerUuid),
        createdAt = timeConverter.convert(createdAt)
    )
}
