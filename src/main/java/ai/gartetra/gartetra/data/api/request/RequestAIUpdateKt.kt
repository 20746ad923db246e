@file:JvmName("RequestAIUpdateKt")

package ai.gartetra.gartetra.data.api.request

import ai.gartetra.gartetra.domain.model.ai.AIUpdate

// Builds a new request from the update's values; the receiver's own values are not used.
fun RequestAIUpdate.transform(aiUpdate: AIUpdate) = with(aiUpdate) {
    // model_uuid takes the update's conversationModelId. Category IDs are unwrapped to their value
    // strings, and a null list stays null instead of becoming empty.
    RequestAIUpdate(
        name = name,
        accountName = accountName,
        bio = bio,
        prompt = prompt,
        modelId = conversationModelId,
        website = website,
        image = image,
        isPrivate = isPrivate,
        isHideActions = isHideActions,
        isHideEmoticons = isHideEmoticons,
        isHidePictograms = isHidePictograms,
        lang = lang,
        categoryIds = categoryIds?.map { it.value },
        greeting = greeting
    )
}
