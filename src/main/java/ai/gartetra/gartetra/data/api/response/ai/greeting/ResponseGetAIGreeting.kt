/*
 * Reads the JSON greeting string and wraps it unchanged in a domain Greeting via transform.
 */
package ai.gartetra.gartetra.data.api.response.ai.greeting

import ai.gartetra.gartetra.domain.model.ai.Greeting

import com.squareup.moshi.Json

data class ResponseGetAIGreeting(
        @Json(name = "greeting") val greeting: String) {
    fun transform(): Greeting = Greeting(value = greeting)
}
