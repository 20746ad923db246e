/*
 * Maps recommend-voice responses to domain Voice objects, copying speaker_id and passing url on as
 * voiceUrl; the list form maps each entry in order, and an empty list stays empty.
 */
@file:JvmName("ResponseRecommendVoiceListKt")

package ai.gartetra.gartetra.data.api.response.voice.recommend

import ai.gartetra.gartetra.domain.model.voice.Voice

fun ResponseVoice.transform() = Voice(
    speakerId = this.speakerId,
    voiceUrl = this.fileUrl
)

fun ResponseRecommendVoiceList.transform() = this.voiceList.map {
    it.transform()
}
