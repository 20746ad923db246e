/*
 * Reads the JSON profile string and wraps it unchanged in a domain Prompt via transform.
 */
package ai.gartetra.gartetra.data.api.response.ai.prompt

import ai.gartetra.gartetra.domain.model.ai.Prompt

import com.squareup.moshi.Json

data class ResponseGetAIPrompt(
        @Json(name = "profile") val profile: String) {
    fun transform(): Prompt = Prompt(value = profile)
}
