/*
 * Composable content that draws a text button labelled with AiProfileComposables.deleteButton. A
 * click launches HashtagConfirmSuspendLambda in the given scope with the view model, the row's
 * hashtag and the selected-hashtag state. It uses the same skip check as the cancel button, but
 * builds a new click lambda on each draw instead of remembering it.
 */
package aiprofile.root

import ai.gartetra.gartetra.domain.model.Hashtag
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.scaffold.Buttons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HashtagRowContent(
        val scope: CoroutineScope,
        val viewModel: AIProfileViewModel,
        val hashtag: Hashtag,
        val selectedHashtag: MutableState<Hashtag?>,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Buttons.textButton({
                    // The launch keeps the click handler from suspending; the work runs in scope
                    // and is cancelled with it.
                    scope.launch(block = HashtagConfirmSuspendLambda(viewModel, hashtag, selectedHashtag))
                }, null, null, AiProfileComposables.deleteButton, composer, 805306368, 510)
            }
        } else {
            Buttons.textButton({
                scope.launch(block = HashtagConfirmSuspendLambda(viewModel, hashtag, selectedHashtag))
            }, null, null, AiProfileComposables.deleteButton, composer, 805306368, 510)
        }
    }
}
