/*
 * Holds the six values ChatContent needs and calls it whenever this three-argument content lambda
 * runs. Only the composer is taken from the call arguments.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import androidx.compose.ui.platform.c5_2
import kotlin.jvm.internal.Lambda

class AnimatedChatContentAlt(
    @JvmField val navController: androidx.navigation.NavController,
    @JvmField val clipboard: c5_2,
    @JvmField val viewModel: ChatViewModel,
    @JvmField val coroutineScope: kotlinx.coroutines.CoroutineScope,
    @JvmField val scaffoldState: t4.f1_2,
    @JvmField val listState: j4.j0_2,
) : Lambda<Unit>(3), (c4.t_2, c5.k, Int) -> Unit {

    override fun invoke(scope: c4.t_2, composer: c5.k, changed: Int) {
        // Both scope and changed are dropped, and 4680 is passed as the last argument every time.
        ChatContent(navController, clipboard, viewModel, coroutineScope, scaffoldState, listState, composer, 4680)
    }
}
