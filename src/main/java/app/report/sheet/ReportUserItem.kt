/*
 * Turns a list of users into a lazy-list item content function that renders the user at a given
 * index as a UserItem. A click on that item runs OpenUserProfileAction, built from that user and
 * the NavController held in onUserSelected.
 */
package app.report.sheet

import ai.gartetra.gartetra.domain.model.user.User
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.ui.items.UserItem
import kotlin.jvm.functions.Function4

class ReportUserItem(
    private val users: List<User>,
    private val onUserSelected: NavController
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within users, so the lazy list's item count has to match users.size.
        val user = users[index]
        UserItem(
            user = user,
            onItemClick = OpenUserProfileAction(
                user = user,
                navController = onUserSelected
            )
        )
    }
}
