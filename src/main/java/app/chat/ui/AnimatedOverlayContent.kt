/*
 * Overlay body for an animated-visibility scope that sets up one layout node for a full-size
 * modifier. The modifier combines AppColors.overlayColor at 0.5f with ClearSelectionAction, which
 * sets the view model's overlay item to null. The node is written with low-level Composer calls in
 * a fixed order: open the groups, create or reuse the node, set the measure policy and composition
 * locals, store the key hash, invoke the modifier content, then close everything.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.privacy.Emitter
import app.theme.AppColors

class AnimatedOverlayContent(private val viewModel: ChatViewModel) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        index: Int,
    ) {
        val fillMaxSize = androidx.compose.foundation.layout.g_2.d(Modifier.Companion, 1.0f)
        val clip = u5.b1_2.a
        val border = androidx.compose.foundation.c_2.b(fillMaxSize, u5.h0_2.b(AppColors.overlayColor, 0.5f), clip)
        val dismissAction = ClearSelectionAction(viewModel)
        val modifier = androidx.compose.foundation.g_2.b(border, false, dismissAction, 7)
        // Each startReplaceableGroup has a matching endReplaceableGroup at the bottom; dropping or
        // reordering any start or end call unbalances the composition.
        composer.startReplaceableGroup(733328855)
        val rememberBoxMeasurePolicy = i4.h_2.c(o5.a_2.a_3.a, false, composer)
        composer.startReplaceableGroup(-1323940314)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val constructor = j6.e_2.a_2.b_4
        val composable = h6.x_2.a(modifier)
        if (composer.applier !is Applier<*>) {
            c5.j2_2.h()
        }
        composer.startReusableNode()
        // A first composition creates the node from the constructor value, while a recomposition
        // reuses the existing node.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        c5.y3_2.b(composer, rememberBoxMeasurePolicy, j6.e_2.a_2.g_4)
        c5.y3_2.b(composer, localMap, j6.e_2.a_2.f_4)
        val setCompositeKeyHash = j6.e_2.a_2.j
        // The key hash is written only on insertion or when the remembered value differs, so an
        // unchanged recomposition skips that write.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            Emitter.emitPair(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        composable.invoke(c5.a3_2(composer), composer, 0)
        // This group, keyed 2058660585, is opened and closed at once and holds nothing.
        composer.startReplaceableGroup(2058660585)
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
