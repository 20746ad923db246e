/*
 * Draws the secondary password field's visibility button from isPasswordHidden. A hidden password
 * gives v4.z_2.a() with show_password, and a visible one gives v4.a0_2.a() with hide_password. The
 * pair is wrapped in AuthMessageBannerComposable and passed to t4.l4_2.a with SignRetryLambda.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import ai.gartetra.gartetra.R
import app.signin.AuthMessageBannerComposable
import app.signin.SignRetryLambda

// Appears to be a composable helper for sign component
class SecondarySignPasswordToggleContent(private val viewModel: SignViewModel) :
  Function2<c5.k, Int, Unit> {
  override fun invoke(
    composer: c5.k,
    changed: Int
  ) {
    val toggleDescription: String
    val icon: y5.d_2
    // Returns early, drawing nothing, only when the masked changed bits equal 2 and composer.t()
    // is true. For example, 6 returns but 7 does not.
    if ((changed and 0b1011) == 2 && composer.t()) {
      composer.v()
      return
    }
    // Each branch uses its own integer with f and a matching E.
    if (viewModel.uiState.value.isPasswordHidden) {
      composer.f(1909117705)
      icon = v4.z_2.a()
      toggleDescription = x1.h_2.h(R.string.show_password, composer)
      composer.E()

    } else {
      composer.f(1909117829)
      icon = v4.a0_2.a()
      toggleDescription = x1.h_2.h(R.string.hide_password, composer)
      composer.E()
    }
    t4.l4_2.a(
      SignRetryLambda(viewModel),
      null,
      false,
      null,
      k5.b_2.b(composer, -555299133, AuthMessageBannerComposable(
          kotlin.Pair(icon, toggleDescription)
      )),
      composer,
      24576,
      14
    )
  }
}
