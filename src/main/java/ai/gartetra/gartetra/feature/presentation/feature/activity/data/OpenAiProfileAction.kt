/*
 * Navigates to the ai_profile route for an item, inserting data.ai.id.value as the path segment
 * passed to NavController.navigate.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import androidx.navigation.NavController

class OpenAiProfileAction(
    private val navigator: NavController,
) : (AIData) -> Unit {
    override fun invoke(data: AIData) {
        val aiProfileRoute =
            "ai_profile/${data.ai.id.value}/ "
        navigator.navigate(aiProfileRoute)
    }
}
