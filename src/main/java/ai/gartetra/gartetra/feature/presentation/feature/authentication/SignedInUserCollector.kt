package ai.gartetra.gartetra.feature.presentation.feature.authentication

import ai.gartetra.gartetra.domain.model.SignedInUser
import kotlinx.coroutines.flow.FlowCollector

// Moves the sign flow on once the signed-in user is known: to verification when the user has an id,
// otherwise to the gateway.
class SignedInUserCollector<T>(private val model: SignViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: a value that is not a SignedInUser throws here.
        val user = value as SignedInUser
        // An empty id counts as no signed-in user.
        if (user.id.length > 0) {
            // The gateway is skipped here, so it is added to the visited steps.
            model.visitedSteps.add(SignViewModel.Step.gateway)
            model.mutableState.value = model.uiState.value.copy(step = SignViewModel.Step.verification, user = user)
        } else {
            model.mutableState.value = model.uiState.value.copy(step = SignViewModel.Step.gateway, user = user)
        }
    }
}
