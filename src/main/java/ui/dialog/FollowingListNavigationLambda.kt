package ui.dialog

import ai.gartetra.gartetra.domain.model.user.User
import kotlin.jvm.internal.Lambda

internal class FollowingListNavigationLambda(
  val user: User,
  val onNavigate: e9.k
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    if (!user.account.isPrivate || user.relationship.isFollowing || user.account.isMyself) {
      e9.k.h(
        onNavigate,
        "following_list/FOLLOWING/${user.account.id.value}/user",
        null,
        6
      )
    }
  }
}
