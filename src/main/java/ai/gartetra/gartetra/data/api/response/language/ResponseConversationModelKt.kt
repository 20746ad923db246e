@file:JvmName("ResponseConversationModelKt")

package ai.gartetra.gartetra.data.api.response.language

import ai.gartetra.gartetra.domain.model.ai.ConversationModel

fun ResponseConversationModel.transform(): ConversationModel {
    return ConversationModel(
        uuid = uuid,
        displayName = displayName,
        description = description,
        promptAvailable = promptAvailable,
    )
}
