/*
 * Opens the user's following list only when the account is public, already followed, or the
 * viewer's own. Otherwise invoke does nothing.
 */
package ui.dialog

import ai.gartetra.gartetra.domain.model.user.User

internal class FollowingListNavigationLambda(
  val user: User,
  val onNavigate: androidx.navigation.NavController
) : Function0<Unit> {
  override fun invoke() {
    if (!user.account.isPrivate || user.relationship.isFollowing || user.account.isMyself) {
      onNavigate.navigate(
        "following_list/FOLLOWING/${user.account.id.value}/user",
      )
    }
  }
}
