/*
 * Navigates to the AI profile route built from the id of the AIData given at construction when
 * invoked.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.ai.AIData
import androidx.navigation.NavController

internal class AiProfileNavigationAction(
    private val navigator: NavController,
    private val data: AIData,
) : (AIData) -> Unit {
    override fun invoke(item: AIData) {
        navigator.navigate("ai_profile/${data.ai.id.value}/ ")
    }
}
