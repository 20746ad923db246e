/*
 * Converts response models into domain models, with uuid becoming id and the display name and
 * description filling the localized fields. The whole response becomes a map built by reflecting
 * over its properties, so the keys are Kotlin property names.
 */
@file:JvmName("ResponseConversationModelsKt")

package ai.gartetra.gartetra.data.api.response.conversation

import kotlin.reflect.full.memberProperties

fun ConversationModel.transform(): ai.gartetra.gartetra.domain.model.ai.ConversationModel =
    ai.gartetra.gartetra.domain.model.ai.ConversationModel(
        id = this.uuid,
        localizedDisplayName = this.displayName,
        localizedDescription = this.description,
        isPromptAvailable = this.promptAvailable
    )

fun ResponseConversationModels.transform(): Map<String, List<ai.gartetra.gartetra.domain.model.ai.ConversationModel>> {
    return objectToMap(this)
}

// Maps each language property name (e.g. "en", "ja") to its transformed models via reflection.
fun objectToMap(obj: ResponseConversationModels): Map<String, List<ai.gartetra.gartetra.domain.model.ai.ConversationModel>> {
    val members = ResponseConversationModels::class.memberProperties
    val dto = members.associate {
        // Every property is cast to a list unchecked. A response holding {en: two models, ja:
        // none} yields {"en" to two, "ja" to empty}.
        val value = (it.call(obj) as List<ConversationModel>).map { element ->
            element.transform()
        }
        it.name to value
    }
    return dto
}
