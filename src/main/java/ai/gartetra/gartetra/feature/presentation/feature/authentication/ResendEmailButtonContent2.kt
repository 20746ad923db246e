/*
 * Fills a row scope with either a loading panel or the resend email button text, depending on
 * isResendingEmail. First it folds whether composer.H(scope) is true into the changed flags, and
 * then it may skip drawing entirely. Otherwise it draws LoadingPanel while resending, and the
 * localized title placed with scope.a and styled from composer.e(t4.r1_2.a_5) when idle.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import ai.gartetra.gartetra.R
import app.ui.components.LoadingPanel

// Appears to be a composable helper for sign component
class ResendEmailButtonContent2(private val viewModel: SignViewModel) :
  Function3<i4.n1_2, c5.k, Int, Unit> {
  override fun invoke(
    scope: i4.n1_2,
    composer: c5.k,
    changed: Int
  ) {
    var realChanged = changed
    // Extra bits are added only when bits 1 to 3 of changed are all zero. For example, changed 0
    // becomes 4 when composer.H(scope) is true and 2 when it is false.
    if ((changed and 0xE) == 0) {
      realChanged = realChanged or if (composer.H(scope)) 4 else 2
    }
    // Mask 91 keeps bits 0, 1, 3, 4 and 6, and skipping needs exactly 18. So realChanged 18 can
    // skip, but 20 masks to 16 and draws.
    if ((realChanged and 91) == 18 && composer.t()) {
      composer.v()
    } else if (viewModel.uiState.value.isResendingEmail) {
      composer.f(1971849297)
      LoadingPanel(null, 0L, false, composer, 0, 7)
      composer.E()
    } else {
      composer.f(1971849357)
      val buttonTitle = x1.h_2.h(
        R.string.sign_up_resend_email_button_title,
        composer
      )
      // The modifier comes from scope.a, and the third value is read with composer.e and cast to
      // t4.q1_2. Most remaining arguments stay at 0, 0L, null or false.
      t4.g9_2.b(
        buttonTitle,
        scope.a(
          androidx.compose.ui.e_2.a_2.b,
          o5.a_2.a_3.k
        ),
        (composer.e(t4.r1_2.a_5) as t4.q1_2).c(),
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        null,
        composer,
        0,
        0,
        131064
      )
      composer.E()
    }
  }
}
