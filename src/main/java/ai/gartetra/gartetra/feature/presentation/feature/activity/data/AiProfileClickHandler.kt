/*
 * Takes an AIData and passes the controller's h method a route string containing the data's AI id
 * value.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData

internal class AiProfileClickHandler(private val logger: androidx.navigation.NavController) : Function1<AIData, Unit> {
    override fun invoke(data: AIData) {
        logger.h("ai_profile/${data.ai.id.value}/ ")
    }
}
