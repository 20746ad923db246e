/*
 * Passes the view model's contentVisible flag to a call in androidx.compose.animation, whose
 * content is AuthenticatedScreenContent built from the model, navigation controller, scope and
 * navigation and wrapped by k5.b_2.b.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import c4.g0_2

import kotlinx.coroutines.CoroutineScope

import app.ui.scaffold.m6_2

import ui.AuthenticatedScreenContent

class AnimatedTabContent(
  val model: AuthenticatedViewModel,
  val snackbarHost: androidx.navigation.NavController,
  val scope: CoroutineScope,
  val navigation: m6_2
) : Function2<c5.k, Int, Unit> {
  override fun invoke(c: c5.k, p: Int) {
    // The body runs unless p masked with 11 equals 2 and c.t() is true; for p = 2, 2 and 11 is 2,
    // so c.t() decides, while p = 3 gives 3 and the body always runs.
    if (p and 11 != 2 || !c.t()) {
      val model = this.model
      androidx.compose.animation.a_2.d(
        model.uiState.value.contentVisible,
        null,
        g0_2.c(null, 0.0f, 3).b(g0_2.b()),
        g0_2.d(null, 3).b(g0_2.g()),
        null,
        k5.b_2.b(c, 1746361761, AuthenticatedScreenContent(model, snackbarHost, scope, navigation)),
        c,
        200064,
        18,
      )
    } else {
      c.v()
    }
  }
}
