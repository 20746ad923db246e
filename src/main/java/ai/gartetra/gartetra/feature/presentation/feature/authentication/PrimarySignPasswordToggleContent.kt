/*
 * Draws the main password field's visibility button from isPasswordHidden in the view model's
 * uiState. A hidden password gets v4.z_2.a() with show_password, and a visible one gets
 * v4.a0_2.a() with hide_password. The pair goes into a SignErrorContent passed to t4.l4_2.a, with
 * OnSignInClickedAction as the action.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import ai.gartetra.gartetra.R
import app.signin.OnSignInClickedAction
import app.signin.SignErrorContent

// Appears to be a composable helper for sign component
class PrimarySignPasswordToggleContent(private val viewModel: SignViewModel) :
  Function2<c5.k, Int, Unit> {
  override fun invoke(
    composer: c5.k,
    changed: Int
  ) {
    // Bits 0, 1 and 3 of changed must equal 2 and composer.t() must be true to skip drawing. For
    // example, 2 or 6 can skip, but 10 masks to 10 and draws.
    if ((changed and 0b1011) == 2 && composer.t()) {
      composer.v()
    } else {
      val icon: y5.d_2
      val toggleDescription: String
      // The two branches use different integers with f, and each pairs it with an E.
      if (viewModel.uiState.value.isPasswordHidden) {
        composer.f(1971847376)
        icon = v4.z_2.a()
        toggleDescription = x1.h_2.h(R.string.show_password, composer)
        composer.E()
      } else {
        composer.f(1971847500)
        icon = v4.a0_2.a()
        toggleDescription = x1.h_2.h(R.string.hide_password, composer)
        composer.E()
      }
      t4.l4_2.a(
        OnSignInClickedAction(viewModel),
        null,
        false,
        null,
        k5.b_2.b(composer, -1589663887, SignErrorContent(
            kotlin.Pair(icon, toggleDescription)
        )),
        composer,
        24576,
        14
      )
    }
  }
}
