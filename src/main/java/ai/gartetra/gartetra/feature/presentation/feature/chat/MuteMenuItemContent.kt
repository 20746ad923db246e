/*
 * Shows the Unmute string when the chat profile is muted and the Mute string otherwise. Each label
 * sits in its own composer.f and composer.E pair with a distinct key. The ui state is read on
 * every invocation, so the label follows the current profile's mute flag.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.R

class MuteMenuItemContent(
    val viewModel: ChatViewModel
) : (i4.n1_2, c5.k, Int) -> Unit {
    override fun invoke(scope: i4.n1_2, composer: c5.k, changed: Int) {
        // Nothing to redraw when the inputs are unchanged
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.v()
            return
        }
        // A null profile means no composer.f call and no label at all, so the entry stays empty
        // until a profile exists.
        val profile = viewModel.uiState.value.chatProfile
        if (profile != null) {
            if (profile.isMute) {
                // The two branches use different keys, 1715591176 and 1715591295, and each f call
                // is matched by composer.E in the same branch. Keep that pairing when editing
                // either branch.
                composer.f(1715591176)
                // Apart from the string resource, this call is identical to the one in the else
                // branch, so any change to the other arguments must be made in both.
                t4.g9_2.b(
                    x1.h_2.h(R.string.Unmute, composer),
                    null,
                    0L,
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
                    131070
                )
                composer.E()
            } else {
                composer.f(1715591295)
                t4.g9_2.b(
                    x1.h_2.h(R.string.Mute, composer),
                    null,
                    0L,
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
                    131070
                )
                composer.E()
            }
        }
    }
}
