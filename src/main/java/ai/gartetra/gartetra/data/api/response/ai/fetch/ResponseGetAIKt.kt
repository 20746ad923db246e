/*
 * Assembles the domain ArtificialIntelligence by delegating each nested response object to its own
 * transform.
 */
package ai.gartetra.gartetra.data.api.response.ai.fetch

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import app.compat.TimeConverter

fun ResponseGetAI.transform(timeConverter: TimeConverter): ArtificialIntelligence {
    // account.createdAt is parsed twice, once inside Account.transform and again here for the
    // top-level createdAt, so both dates come from the same string.
    return ArtificialIntelligence(
        account = account.transform(timeConverter),
        relationship = profileViewStatus.transform(),
        creator = creator.transform(),
        createdAt = timeConverter.toDate(account.createdAt)
    )
}
