/*
 * Composable body that shows UserProfileRootView for a held view model and NavController. It skips
 * the group when the change flags show no change and the composer is skipping.
 */
package ui.dialog

import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileRootView
import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileViewModel
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class UserProfileDialogLambda(
  val viewModel: UserProfileViewModel,
  val navigator: androidx.navigation.NavController
) : Lambda<Unit>(2),
  Function2<Composer, Int, Unit> {
  override fun invoke(
    composer: Composer,
    changed: Int
  ) {
    if ((changed and 0xb) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Arguments go by position: the NavController first, then the view model, the composer and
      // the int 72.
      UserProfileRootView(
        navigator,
        viewModel,
        composer,
        72
      )
    }
  }
}
