/*
 * Composable lambda that draws a TextButton in the accent color. The button runs
 * ReloadCreatingListAction for the captured viewModel and uses
 * CreatingDialogContents.cancelButtonLambda as its label.
 */
package app.profile.accountlist

import ai.gartetra.gartetra.feature.presentation.feature.profile.common.CreatingListViewModel
import app.theme.AppColors
import material.ButtonDefaults
import material.TextButton
import runtime.Composer

class CreatingListContent(
    @JvmField val viewModel: CreatingListViewModel
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Mask 11 keeps the force bit and the compare bits. The body is skipped only when those
        // bits equal 2, meaning nothing changed and nothing is forced, and the composer also
        // reports skipping. For example, changed = 3 sets the force bit, so the button is redrawn.
        if ((changed and 11) != 2 || !composer.isSkipping()) {
            TextButton(
                onClick = ReloadCreatingListAction(viewModel),
                modifier = null,
                colors = ButtonDefaults.textButtonColors(AppColors.accent, composer, 5),
                content = CreatingDialogContents.cancelButtonLambda,
                composer = composer,
                changed = 805306368,
                defaults = 382
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
