/*
 * Builds the domain Hashtag, parsing the raw createdAt string through the caller's TimeConverter.
 */
package ai.gartetra.gartetra.data.api.response.ai.fetch

import app.compat.TimeConverter

fun Hashtag.transform(timeConverter: TimeConverter): ai.gartetra.gartetra.domain.model.Hashtag {
    // Qualified name is needed because this package's own Hashtag shadows the domain one.
    return ai.gartetra.gartetra.domain.model.Hashtag(
        term,
        timeConverter.toDate(createdAt)
    )
}
