package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import androidx.lifecycle.viewModelScope

class RefreshUserAction(val model: AuthenticatedViewModel) : Function0<Unit> {
  override fun invoke() {
    if (!model.uiState.value.loading) {
      model.setDrawerOpen(false)
      val coroutineContext = model.userRepository.signOut()
      h2.e_2.J(rn.l0_2(SignOutResultHandler(model, null), coroutineContext), model.viewModelScope)
    }
  }
}
