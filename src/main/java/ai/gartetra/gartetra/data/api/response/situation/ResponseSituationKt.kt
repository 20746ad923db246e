/*
 * Converts a decoded situation into the domain Situation by renaming text to description, wrapping
 * the uuids in id types and parsing created_at with the given TimeConverter.
 */
package ai.gartetra.gartetra.data.api.response.situation

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.situation.Situation
import ai.gartetra.gartetra.domain.model.situation.SituationId
import app.compat.TimeConverter
import app.repository2.UserRepositoryImpl

/**
 * isMine compares creatorUuid with the id of UserRepositoryImpl.cachedSignedInUser; with no cached
 * user that id is null, so the flag is false. It is a plain value taken at conversion time and
 * does not change after a later sign-in.
 */
fun ResponseSituation.transform(timeConverter: TimeConverter) =
    Situation(
        situationId = SituationId(value = uuid),
        title = title,
        description = text,
        imageUrl = imageUrl,
        isLiked = liked,
        likesCount = likesCount,
        usersCount = usersCount,
        createdAt = timeConverter.parse(createdAt),
        creatorId = AccountId(value = creatorUuid),
        isMine = creatorUuid == UserRepositoryImpl.cachedSignedInUser?.id
    )
