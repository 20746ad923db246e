/*
 * Moshi body wrapping the voice_list array; its transform extension turns it into domain Voice
 * objects.
 */
package ai.gartetra.gartetra.data.api.response.voice.recommend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseRecommendVoiceList(
    @Json(name = "voice_list")
    val voiceList: List<ResponseVoice>
)
