/*
 * Navigation action for one follow entry. User accounts go to the user_profile route and every
 * other account type goes to ai_profile, both keyed by the account id.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.Follow
import androidx.navigation.NavController

class OpenProfileAction2(
    private val follow: Follow,
    private val navController: NavController
): () -> Unit {
    override fun invoke() {
        navController.navigate(if (follow.account.type == AccountType.user) "user_profile/${follow.account.id.value}/ " else "ai_profile/${follow.account.id.value}/ ")
    }
}
