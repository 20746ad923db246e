/*
 * Two-argument content lambda that builds ChatScreen from captured controllers, state and view
 * model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import kotlin.jvm.internal.Lambda

class ChatBarContent(
    @JvmField val keyboardController: s5.i_2,
    @JvmField val navController: androidx.navigation.NavController,
    @JvmField val scaffoldState: t4.f1_2,
    @JvmField val viewModel: ChatViewModel,
    @JvmField val listState: j4.j0_2,
) : Lambda<Unit>(2), (c5.k, Int) -> Unit {

    override fun invoke(composer: c5.k, changed: Int) {
        // Masking changed with 0xb picks the path: for changed = 2, 2 and 0xb = 2, so composer.v()
        // runs if composer.t() is true; for changed = 3, the result is 3, so ChatScreen is built.
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.v()
        } else {
            // The flag passed is the inverse of isExpanded, so isExpanded = true gives false. A
            // new ToggleExpandedAction is created on each call.
            ChatScreen(
                keyboardController, navController, scaffoldState, viewModel,
                !viewModel.uiState.value.isExpanded, listState, ToggleExpandedAction(viewModel), composer, 4168
            )
        }
    }
}
