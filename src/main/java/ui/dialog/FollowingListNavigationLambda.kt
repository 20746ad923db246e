package ui.dialog

import ai.gartetra.gartetra.domain.model.user.User
import kotlin.jvm.internal.Lambda

internal class FollowingListNavigationLambda(
  val user: User,
  val onNavigate: androidx.navigation.NavController
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    if (!user.account.isPrivate || user.relationship.isFollowing || user.account.isMyself) {
      androidx.navigation.NavController.h(
        onNavigate,
        "following_list/FOLLOWING/${user.account.id.value}/user",
        null,
        6
      )
    }
  }
}
