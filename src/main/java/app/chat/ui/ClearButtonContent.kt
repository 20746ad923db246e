/*
 * When run with a composer, passes colors from t4.l1_2.d, seeded with AppColors.buttonTextColor,
 * to t4.n1_2.c together with a ClearSelectionAction2 and the cancel content from
 * ChatButtonContents.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import kotlin.jvm.internal.Lambda
import app.theme.AppColors

class ClearButtonContent(val viewModel: ChatViewModel) : Lambda<Unit>(2), (c5.k, Int) -> Unit {
    override operator fun invoke(composer: c5.k, changed: Int) {
        // If this check holds, only composer.v() runs and nothing is emitted.
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.v()
        } else {
            val colors = t4.l1_2.d(AppColors.buttonTextColor, composer, 5)
            t4.n1_2.c(
                ClearSelectionAction2(viewModel),
                null,
                colors,
                ChatButtonContents.cancelButtonContent,
                composer,
                805306368,
                382
            )
        }
    }
}
