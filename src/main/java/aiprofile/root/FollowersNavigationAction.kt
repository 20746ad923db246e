package aiprofile.root

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence

/**
 * Action for navigating to followers list.
 *
 * Handles:
 * - Private account checks (following status or owner)
 * - Navigation to followers screen
 */
class FollowersNavigationAction(
  val artificialIntelligence: ArtificialIntelligence,
  val navigator: androidx.navigation.NavController,
) : Function0<Unit> {
  override fun invoke() {
    val aiProfile = artificialIntelligence

    // A private account opens only for followers or the creator. Otherwise the call does nothing.
    if (!aiProfile.account.isPrivate || aiProfile.relationship.isFollowing || aiProfile.creator.isMe) {
      // Example: account id 42 gives "following_list/FOLLOWER/42/ai".
      val route = "following_list/FOLLOWER/" + aiProfile.account.id.value + "/ai"
      navigator.navigate(route)
    }
  }
}
