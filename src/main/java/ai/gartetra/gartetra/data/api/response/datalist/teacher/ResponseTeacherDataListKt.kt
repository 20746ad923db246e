/*
 * Converts a teacher data-list response into the domain AIData, handing the nested ai and teacher
 * objects to their own transform functions.
 */
@file:JvmName("ResponseTeacherDataListKt")

package ai.gartetra.gartetra.data.api.response.datalist.teacher

import ai.gartetra.gartetra.domain.model.CreationMethod
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.ai.AIDataId
import app.compat.TimeConverter

fun ResponseTeacherDataList.transform(
    myId: String? = null,
    timeConverter: TimeConverter
): AIData {
    // Arguments are positional, so their order must match the AIData constructor.
    // CreationMethod.valueOf throws IllegalArgumentException unless dataCreationMethod exactly
    // matches a constant name.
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
        timeConverter.toDate(createdAt),
        ai.transform(myId),
        teacher.transform()
    )
}
