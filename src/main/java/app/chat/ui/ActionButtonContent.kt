/*
 * Composable body that passes t4.n1_2.c a DismissDialogAction, a value derived from
 * AppColors.dialogButtonColor and DialogComposables.cancelButtonContent, so that action can clear
 * the view model's selected message.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import androidx.compose.runtime.Composer
import app.theme.AppColors

class ActionButtonContent(private val viewModel: ChatViewModel) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        index: Int,
    ) {
        // When the composer is skipping and the flag test passes, the body is not re-run and the
        // previous output stays as it was.
        if ((index and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val paddingValues = t4.l1_2.a

            val iconPainter = t4.l1_2.d(AppColors.dialogButtonColor, composer, 5)

            val onClick = DismissDialogAction(viewModel)

            t4.n1_2.c(onClick, null, iconPainter, DialogComposables.cancelButtonContent, composer, 805306368, 382)
        }
    }
}
