/*
 * Turns a whole search response into domain messages paired with tmpUuid.
 */
@file:JvmName("ResponseSearchMessageKt")

package ai.gartetra.gartetra.data.api.response.message.search.all

import app.compat.TimeConverter

fun ResponseSearchMessage.transform(timeConverter: TimeConverter): Pair<List<ai.gartetra.gartetra.domain.model.search.Message>, String> {
    // Message order is kept. An empty list still returns tmpUuid, and one failing message fails
    // the whole call.
    return messages.map { it.transform(timeConverter) } to tmpUuid
}
