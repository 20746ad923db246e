/*
 * Sign-out click handler that is ignored while uiState reports loading. Otherwise it closes the
 * drawer and collects the repository's signOut flow in viewModelScope, handing each value to
 * SignOutResultHandler.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RefreshUserAction(val model: AuthenticatedViewModel) : Function0<Unit> {
  override fun invoke() {
    if (!model.uiState.value.loading) {
      model.setDrawerOpen(false)
      val coroutineContext = model.userRepository.signOut()
      coroutineContext.onEach(SignOutResultHandler(model, null)).launchIn(model.viewModelScope)
    }
  }
}
