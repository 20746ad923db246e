/*
 * Turns a liked-item response into the domain AIData, converting the timestamp and the nested ai
 * and teacher objects along the way.
 */
@file:JvmName("ResponseUserLikedKt")

package ai.gartetra.gartetra.data.api.response.datalist.like

import ai.gartetra.gartetra.domain.model.CreationMethod
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.ai.AIDataId
import app.compat.TimeConverter

/**
 * myId only reaches the nested ai mapping.
 */
fun ResponseUserLiked.transform(
    myId: String? = null,
    timeConverter: TimeConverter
): AIData {
    // CreationMethod.valueOf throws if dataCreationMethod names no constant, failing the whole
    // conversion.
    return AIData(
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
        timeConverter.convert(createdAt),
        ai.transform(myId),
        teacher.transform()
    )
}
