/*
 * Maps the wire conversation model onto the domain ConversationModel field by field, renaming
 * properties without converting or defaulting any value.
 */
@file:JvmName("ResponseConversationModelKt")

package ai.gartetra.gartetra.data.api.response.language

import ai.gartetra.gartetra.domain.model.ai.ConversationModel

fun ResponseConversationModel.transform(): ConversationModel {
    return ConversationModel(
        id = uuid,
        localizedDisplayName = displayName,
        localizedDescription = description,
        isPromptAvailable = promptAvailable,
    )
}
