package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

// Flow returned by refreshUser(): the upstream results mapped through UserRefreshCollector
class UserRefreshFlow(
    private val upstream: Flow<Resource<*>>,
    private val model: UserProfileViewModel
) : Flow<Unit?> {

    override suspend fun collect(collector: FlowCollector<Unit?>) {
        // Each collect starts a fresh upstream collection with its own UserRefreshCollector.
        upstream.collect(UserRefreshCollector(collector, model))
    }
}
