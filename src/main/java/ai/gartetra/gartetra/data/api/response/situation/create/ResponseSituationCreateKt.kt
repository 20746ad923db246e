/*
 * Returns status first and situationId second, without checking either value.
 */
package ai.gartetra.gartetra.data.api.response.situation.create

fun ResponseSituationCreate.transform(): Pair<String, String> = Pair(status, situationId)
