/*
 * Maps a decoded ResponseDataVoice onto the domain AIData field for field, parsing the creation
 * method and timestamp and converting the nested ai and teacher objects with their own transform
 * functions.
 */
@file:JvmName("ResponseDataVoiceKt")

package ai.gartetra.gartetra.data.api.response.data.ws

import ai.gartetra.gartetra.domain.model.CreationMethod
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.ai.AIDataId
import app.compat.TimeConverter

/**
 * myId is only forwarded to ai.transform. The argument order must match the AIData constructor,
 * and CreationMethod.valueOf throws IllegalArgumentException for any name that is not an exact
 * constant.
 */
fun ResponseDataVoice.transform(
    myId: String? = null,
    timeConverter: TimeConverter
): AIData = AIData(
    AIDataId(uuid),
    queryText,
    queryImageCaption,
    querySpeakerUuid,
    responseText,
    responseImageUrl,
    responseVoiceUrl,
    responseSpeakerUuid,
    liked,
    likesCount,
    commentsCount,
    viewCount,
    CreationMethod.valueOf(dataCreationMethod),
    timeConverter.parse(createdAt),
    ai.transform(myId),
    teacher.transform()
)
