/*
 * Adapts MainContents to a two-argument composable function: invoke pairs its composer with six
 * values captured at construction and forwards them in a fixed order.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.MainContents
import androidx.compose.ui.platform.c5_2
import c5.ComposerUtils
import c5.Composer
import androidx.navigation.NavController
import j4.ChatListState
import kotlinx.coroutines.CoroutineScope
import app.ui.scaffold.AICreateFormState

class ChatScreenLambda(
    val uiState: NavController,
    val hint: c5_2,
    val viewModel: ChatViewModel,
    val scope: CoroutineScope,
    val imeVisible: AICreateFormState,
    val continuation: ChatListState,
    val inferred: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is ignored; the stored inferred flags get their lowest bit
        // set and pass through updateChangedFlags instead.
        MainContents(uiState,
            hint,
            viewModel,
            scope,
            imeVisible,
            continuation,
            composer,
            ComposerUtils.updateChangedFlags(inferred or 1))
    }
}
