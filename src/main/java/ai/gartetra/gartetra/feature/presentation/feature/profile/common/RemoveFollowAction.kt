/*
 * Row action that asks the view model to update this follow's relationship, passing false.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import ai.gartetra.gartetra.domain.model.account.Follow

class RemoveFollowAction(
    private val follow: Follow,
    private val viewModel: FollowListViewModel,
): () -> Unit {
    override fun invoke() {
        viewModel.updateRelationship(follow, false)
    }
}
