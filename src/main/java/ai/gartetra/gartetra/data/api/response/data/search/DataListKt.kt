/*
 * Maps one search item to the domain AIData, reading the cached signed-in user so the nested AI
 * can report whether that user created it.
 */
@file:JvmName("DataListKt")

package ai.gartetra.gartetra.data.api.response.data.search

import ai.gartetra.gartetra.domain.model.CreationMethod
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.ai.AIDataId
import app.compat.TimeConverter
import app.repository2.UserRepositoryImpl

fun DataList.transform(
    timeConverter: TimeConverter,
): AIData {
    // When no user is cached, the null id passes down and the AI's isMyCreation becomes null
    // rather than false.
    val signedInUser = UserRepositoryImpl.cachedSignedInUser
    // CreationMethod.valueOf throws if dataCreationMethod is not an exact constant name, and
    // createdAt parsing is left to the supplied timeConverter.
    return AIData(
        dataId = AIDataId(uuid),
        queryText = queryText,
        queryImageCaption = queryImageCaption,
        querySpeakerId = querySpeakerUuid,
        responseText = responseText,
        responseImageUrl = responseImageUrl,
        responseVoiceUrl = responseVoiceUrl,
        responseSpeakerId = responseSpeakerUuid,
        isLiked = liked,
        likesCount = likesCount,
        commentsCount = commentsCount,
        viewCount = viewCount,
        creationMethod = CreationMethod.valueOf(dataCreationMethod),
        createdAt = timeConverter.convert(createdAt),
        ai = ai.transform(signedInUser?.id),
        teacher = teacher.transform(),
    )
}
