package ai.gartetra.gartetra.feature.presentation.feature.authenticated

class OpenProfileAction(val model: AuthenticatedViewModel, val snackbarHost: e9.k) :
  Function0<Unit> {
  override fun invoke() {
    e9.k.h(snackbarHost, "user_profile/${model.uiState.value.user?.id}/ ", null, 6)
  }
}
