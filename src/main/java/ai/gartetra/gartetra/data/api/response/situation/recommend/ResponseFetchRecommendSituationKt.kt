/*
 * Maps each ResponseSituation, in order, to a Situation using the given TimeConverter.
 */
package ai.gartetra.gartetra.data.api.response.situation.recommend

import ai.gartetra.gartetra.data.api.response.situation.transform
import ai.gartetra.gartetra.domain.model.situation.Situation
import app.compat.TimeConverter

fun ResponseFetchRecommendSituation.transform(timeConverter: TimeConverter): Pair<List<Situation>, String> {
    // tmp_uuid passes through as a plain String, not wrapped in a PagingId.
    return Pair(situations.map { it.transform(timeConverter) }, tmpUuid)
}
