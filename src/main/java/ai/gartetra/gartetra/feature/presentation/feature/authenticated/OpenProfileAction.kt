/*
 * Navigates to the user_profile route built from the current user's id; with no user, the string
 * template writes null in its place.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

class OpenProfileAction(val model: AuthenticatedViewModel, val snackbarHost: androidx.navigation.NavController) :
  Function0<Unit> {
  override fun invoke() {
    snackbarHost.navigate("user_profile/${model.uiState.value.user?.id}/ ")
  }
}
