/*
 * Navigates to the AI list screen for a user, only if the account is public, followed, or the
 * viewer's own.
 */
package ui.dialog

import ai.gartetra.gartetra.domain.model.user.User
import androidx.navigation.NavController

class OpenAiListAction(
    private val user: User,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        user.account.let { account ->
            if (!account.isPrivate || user.relationship.isFollowing || account.isMyself) {
                // The route embeds the raw account id, e.g. id 42 gives creating_ai_list/42/user.
                navController.navigate("creating_ai_list/${account.id.value}/user")
            }
        }
    }
}
