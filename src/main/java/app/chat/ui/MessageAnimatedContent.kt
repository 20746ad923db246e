/*
 * Renders one row of a lazy message list. It picks the message at the given index, wraps
 * MessageItemContent in an AnimatedVisibility with fade in and fade out, and animates the row's
 * position changes with a spring. Each call either emits the row or, when the change flags allow,
 * skips to the end of its group.
 */
package app.chat.ui

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.MessageItemContent
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.c5_2
import androidx.compose.ui.unit.IntOffset

class MessageAnimatedContent(
    private val messages: List<MessageModel>,
    private val items: List<MessageModel>,
    private val viewModel: ChatViewModel,
    private val navigator: androidx.navigation.NavController,
    private val platformContextHolder: c5_2,
    private val context: Context
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    /**
     * animateItemPlacement is an experimental foundation API, so it needs this opt-in.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var flags = changed
        // When bits 1 to 3 of changed are clear, the composer is asked whether the scope changed
        // and 4 or 2 is ORed in. The next line does the same for the index, using bits 4 to 6 and
        // 32 or 16.
        if (changed and 14 == 0) flags = (if (composer.changed(lazyItemScope)) 4 else 2) or flags
        if (changed and 112 == 0) flags = flags or (if (composer.changed(index)) 32 else 16)
        // Skip when neither the scope nor the index changed
        if (flags and 731 != 146 || !composer.skipping) {
            // The message comes from messages, while the whole items list goes along with the same
            // index; index must lie within messages or this throws.
            val message = messages[index]
            // Placement spring for rows that move, with stiffness 400 and the IntOffset visibility
            // threshold.
            val springSpec = spring(stiffness = 400F, visibilityThreshold = IntOffset.VisibilityThreshold)
            val enter = fadeIn()
            val exit = fadeOut()
            // animateItemPlacement is a member of LazyItemScope, so the modifier is built inside
            // that scope.
            val animModifier = with(lazyItemScope) { Modifier.animateItemPlacement(springSpec) }
            // Visibility is the constant true, so the fades are set up but this call never
            // switches the row off.
            AnimatedVisibility(
                true,
                animModifier,
                enter,
                exit,
                null,
                k5.b_2.b(
                    composer,
                    -155174889,
                    MessageItemContent(index, items, message, viewModel, navigator, platformContextHolder, context)
                ),
                composer,
                200070,
                16
            )
        } else composer.skipToGroupEnd()
    }
}
