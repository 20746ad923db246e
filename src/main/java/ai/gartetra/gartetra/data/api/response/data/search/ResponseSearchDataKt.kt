/*
 * Maps a whole search response to domain items paired with its PagingId.
 */
@file:JvmName("ResponseSearchDataKt")

package ai.gartetra.gartetra.data.api.response.data.search

import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.aidata.PagingId
import app.compat.TimeConverter

fun ResponseSearchData.transform(
    timeConverter: TimeConverter,
): Pair<List<AIData>, PagingId> {
    // Items keep their order; one unknown creation method or language name throws and fails the
    // whole page.
    val dataList = dataList.map { it.transform(timeConverter) }
    val tmpId = PagingId(tmpUuid)
    return dataList to tmpId
}
