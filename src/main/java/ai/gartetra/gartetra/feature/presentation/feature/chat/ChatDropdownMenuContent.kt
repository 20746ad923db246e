/*
 * Emits two t4.v_2.b calls in a fixed order: one with a WallpaperAction and the shared wallpaper
 * content, then one with a ToggleMuteAction and a MuteMenuItemContent wrapped by k5.b_2.b. Both
 * actions and the mute content share the same view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import app.chat.ui.ChatTopBarComposables

class ChatDropdownMenuContent(
    val viewModel: ChatViewModel
) : Function3<i4.p, c5.k, Int, Unit> {
    override fun invoke(scope: i4.p, composer: c5.k, changed: Int) {
        // Nothing to redraw when the inputs are unchanged
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.v()
            return
        }
        t4.v_2.b(
            WallpaperAction(viewModel),
            null,
            false,
            null,
            null,
            ChatTopBarComposables.wallpaperMenuItemContent,
            composer,
            0x30000,
            0x1e
        )
        t4.v_2.b(
            ToggleMuteAction(viewModel),
            null,
            false,
            null,
            null,
            k5.b_2.b(composer, 79466843, MuteMenuItemContent(viewModel)),
            composer,
            0x30000,
            0x1e
        )
    }
}
