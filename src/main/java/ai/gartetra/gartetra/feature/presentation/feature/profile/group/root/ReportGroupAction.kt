/*
 * When invoked, navigates to the report route for the group's chat, so it can be used wherever a
 * no-argument callback is expected.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import ai.gartetra.gartetra.domain.model.ReportCategory
import ai.gartetra.gartetra.domain.model.group.Group
import androidx.navigation.NavController

class ReportGroupAction(
    private val navController: NavController,
    private val group: Group
) : () -> Unit {
    override fun invoke() {
        navController.navigate("report/${ReportCategory.chats}/${group.chatId.value}")
    }
}
