/*
 * Saves the edited profile in two steps. invoke collects only the first SignedInUser from
 * getUserFlow(false). The nested collector passes that user to sessionUseCase.updateUser, along
 * with the name, account name, bio, avatar URI and current user. The update flow is then launched
 * in viewModelScope, and its results go to SaveButtonResultCollector.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.user.User
import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

@Suppress("Detekt")
internal class SaveProfileCoroutine(
    private val viewModel: UserProfileViewModel,
    private val name: String,
    private val accountName: String,
    private val bio: String,
    private val avatarUri: Uri?,
    private val currentUser: User
) {

    suspend operator fun invoke() {

        // take(1) ends collection after one emission. If the flow completes without emitting, no
        // update is started.
        viewModel.userUseCase.getUserFlow(false).take(1).collect(
            SaveProfileUpdateCollector(
                viewModel,
                name,
                accountName,
                bio,
                avatarUri,
                currentUser
            )
        )
    }

    internal class SaveProfileUpdateCollector(
        private val viewModel: UserProfileViewModel,
        private val name: String,
        private val accountName: String,
        private val bio: String,
        private val avatarUri: Uri?,
        private val currentUser: User
    ) : FlowCollector<SignedInUser> {
        override suspend fun emit(value: SignedInUser) {
            val flow = viewModel.sessionUseCase.updateUser(
                name,
                accountName,
                bio,
                avatarUri,
                currentUser,
                value
            )
            val collector = SaveButtonResultCollector(viewModel)
            // launchIn returns at once, so invoke completes before the save finishes, and progress
            // is tracked only through state.
            flow.onEach { collector(it) }.launchIn(viewModel.viewModelScope)
        }
    }
}
