package ai.gartetra.gartetra.feature.presentation.feature.authenticated

class RefreshUserAction(val model: AuthenticatedViewModel) : Function0<Unit> {
  override fun invoke() {
    if (!model.uiState.value.loading) {
      model.setDrawerOpen(false)
      val coroutineContext = model.userRepository.signOut()
      h2.e_2.J(rn.l0_2(SignOutResultHandler(model, null), coroutineContext), k2.a_2.f(model))
    }
  }
}
