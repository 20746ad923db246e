/*
 * Animated-visibility content that sets up one full-size node, using the same Composer sequence as
 * AnimatedOverlayContent. It then calls t4.i4_2.b with a LaunchChatJobAction, a modifier built
 * from Modifier.Companion, a color from AppColors.scrollButtonColor at 0.6f and
 * DialogComposables.scrollButtonContent. The action launches ScrollToLatestEffect in the given
 * scope.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.privacy.DynamicLinkComponent
import app.privacy.Emitter
import app.privacy.Helpers
import app.theme.AppColors
import kotlinx.coroutines.CoroutineScope

class AnimatedVisibilityContent(
    private val viewModel: ChatViewModel,
    private val repository: j4.j0_2,
    private val scope: CoroutineScope,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        index: Int,
    ) {
        val fillMaxSize = androidx.compose.foundation.layout.g_2.d(Modifier.Companion, 1.0f)
        // This method opens two replaceable groups and a node but closes none of them itself.
        // Closing is left to DynamicLinkComponent.emitEndNodes, so that call must stay last.
        composer.startReplaceableGroup(733328855)
        val rememberBoxMeasurePolicy = i4.h_2.c(o5.a_2.a_3.a, false, composer)
        composer.startReplaceableGroup(-1323940314)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val setComposeNode = j6.e_2.a_2.b_4
        val materialized = h6.x_2.a(fillMaxSize)
        if (composer.applier !is Applier<*>) {
            c5.j2_2.h()
        }
        composer.startReusableNode()
        // A first composition creates the node, while a recomposition reuses the existing one.
        if (composer.inserting) {
            composer.createNode(setComposeNode)
        } else {
            composer.useNode()
        }
        c5.y3_2.b(composer, rememberBoxMeasurePolicy, j6.e_2.a_2.g_4)
        c5.y3_2.b(composer, localMap, j6.e_2.a_2.f_4)
        val setBlock = j6.e_2.a_2.j
        // The key hash is written only on insertion or when the remembered value changed.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            Emitter.emitPair(compositeKeyHash, composer, compositeKeyHash, setBlock)
        }
        // Hands over the materialized modifier content with the same group key that
        // AnimatedOverlayContent opens as its inner group.
        Helpers.invokeAndFlush(0, materialized, c5.a3_2(composer), composer, 2058660585)
        val start = androidx.compose.foundation.layout.c_2.a

        val black = u5.h0_2.b(AppColors.scrollButtonColor, 0.6f)
        val align = start.c(Modifier.Companion, o5.a_2.a_3.i)
        val padding = androidx.compose.foundation.layout.f_2.e(align, 12)
        val paddedModifier = androidx.compose.foundation.layout.g_2.p(padding, 32)

        val actionButtonContent = DialogComposables.scrollButtonContent
        // A new LaunchChatJobAction is built on every run of this body, capturing the view model,
        // repository and scope given to the constructor.
        t4.i4_2.b(LaunchChatJobAction(viewModel, repository, scope), paddedModifier, null, null, black, 0L, null, actionButtonContent, composer, 12582912, 108)

        DynamicLinkComponent.emitEndNodes(composer)
    }
}
