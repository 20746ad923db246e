package ai.gartetra.gartetra.data.api.response.situation

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.situation.Situation
import ai.gartetra.gartetra.domain.model.situation.SituationId
import app.compat.TimeConverter
import y.SessionStore

fun ResponseSituation.transform(timeConverter: TimeConverter) =
    Situation(
        id = SituationId(value = uuid),
        title = title,
        text = text,
        imageUrl = imageUrl,
        liked = liked,
        likesCount = likesCount,
        usersCount = usersCount,
        createdAt = timeConverter.parse(createdAt),
        creatorUuid = AccountId(value = creatorUuid),
        creatorIsCurrentUser = creatorUuid == SessionStore.signedInUser?.id
    )
