/*
 * Builds the same user_profile route from the teacher id as OpenTeacherProfileAction and passes it
 * to NavController.navigate.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import androidx.navigation.NavController

class OpenTeacherProfileRouteAction(
    private val navigator: NavController,
) : (AIData) -> Unit {
    override fun invoke(data: AIData) {
        val profileRoute = "user_profile/${data.teacher.id.value}/ "
        navigator.navigate(profileRoute)
    }
}
