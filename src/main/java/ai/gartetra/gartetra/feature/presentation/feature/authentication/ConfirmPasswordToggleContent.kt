/*
 * Chooses the icon and text for the confirm password visibility button and draws that button.
 * While isConfirmPasswordHidden is true it uses v4.z_2.a() with show_password, and otherwise
 * v4.a0_2.a() with hide_password. The pair is wrapped in an AltMessageBannerComposable and passed
 * to t4.l4_2.a, with ToggleSignFlagLambda as the action.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import ai.gartetra.gartetra.R
import app.signin.AltMessageBannerComposable
import app.signin.ToggleSignFlagLambda

// Appears to be a composable helper for sign component
class ConfirmPasswordToggleContent(private val viewModel: SignViewModel) :
  Function2<c5.k, Int, Unit> {
  override fun invoke(
    composer: c5.k,
    changed: Int
  ) {
    val toggleDescription: String
    val icon: y5.d_2
    // The mask keeps bits 0, 1 and 3 of changed, and only a result of exactly 2 can take the early
    // return. For example, 6 masks to 2 and qualifies, but 3 masks to 3 and always renders.
    if ((changed and 0b1011) == 2 && composer.t()) {
      composer.v()
      return
    }
    // Each branch opens with f and its own integer and closes with E before the shared call below.
    if (viewModel.uiState.value.isConfirmPasswordHidden) {
      composer.f(1909119238)
      icon = v4.z_2.a()
      toggleDescription = x1.h_2.h(R.string.show_password, composer)
      composer.E()

    } else {
      composer.f(1909119362)
      icon = v4.a0_2.a()
      toggleDescription =
          x1.h_2.h(R.string.hide_password, composer)
      composer.E()
    }
    t4.l4_2.a(
      ToggleSignFlagLambda(viewModel),
      null,
      false,
      null,
      k5.b_2.b(composer, 1566596012, AltMessageBannerComposable(
          kotlin.Pair(icon, toggleDescription)
      )),
      composer,
      24576,
      14
    )
  }
}
