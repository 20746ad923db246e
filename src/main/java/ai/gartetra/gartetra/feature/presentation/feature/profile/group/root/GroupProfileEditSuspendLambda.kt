package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

/**
 * Accepts every event type and drops it, so collecting never blocks.
 */
class GroupProfileEditSuspendLambda : suspend (GroupProfileViewModel.GroupProfileEvent) -> Unit {
  // Collected events need no handling here.
  override suspend fun invoke(event: GroupProfileViewModel.GroupProfileEvent) {
  }
}
