/*
 * Builds one row node by hand through the composer and fills it with a VoiceItem for the view
 * model's current voice, then one more element built from the same rowScope modifier call as the
 * card. A fresh SelectCurrentVoiceAction handles clicks on that voice. A remembered
 * SetBooleanStateTrueAction flips the shared enabledState to true. Nothing is emitted while
 * currentVoice is null.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.privacy.Emitter
import app.privacy.Helpers

/**
 * Animated content that lays out the current voice in a row with a bordered [VoiceItem] and a
 * trailing spacer; renders nothing while the view model has no current voice.
 */
internal class CurrentVoiceCardContent(
    private val viewModel: VoiceConfigurationViewModel,
    private val enabledState: MutableState<Boolean>,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        // The whole body sits inside this check, including every group and node it opens, so a
        // null currentVoice leaves no groups behind.
        val currentVoice = viewModel.uiState.value.currentVoice
        if (currentVoice != null) {
            val modifier = androidx.compose.foundation.layout.f_2.e(
                androidx.compose.foundation.layout.g_2.f(Modifier, 1f),
                12
            )
            // Every start call from here on is closed at the end of this branch, and an early
            // return in between would leave the composer's groups unbalanced.
            composer.startReplaceableGroup(693286680)
            val policy = i4.m1_2.a(i4.d_2.a, o5.a_2.a_3.j, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val nodeConstructor = j6.e_2.a_2.b_4
            val applyComposable = h6.x_2.a(modifier)
            if (composer.applier !is Applier<*>) {
                c5.j2_2.h()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            c5.y3_2.b(composer, policy, j6.e_2.a_2.g_4)
            c5.y3_2.b(composer, localMap, j6.e_2.a_2.f_4)
            val setCompositeKeyHash = j6.e_2.a_2.j
            // The key hash is written only for a new node or when the remembered hash differs, so
            // an unchanged hash costs no write.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                Emitter.emitPair(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Helpers.invokeAndFlush(
                0,
                applyComposable,
                c5.a3_2(composer),
                composer,
                2058660585
            )
            val rowScope = i4.o1_2.a
            val cardModifier = dj.g_2.c(
                androidx.compose.foundation.layout.f_2.e(
                    rowScope.b(androidx.compose.foundation.layout.g_2.f(Modifier, 1f), 1f, true),
                    8
                ),
                1,
                (composer.consume(t4.r1_2.a_5) as t4.q1_2).c(),
                p4.h_2.a(4)
            )
            val speakerId = currentVoice.speakerId
            val fileUrl = currentVoice.fileUrl
            val iconUrl = currentVoice.iconUrl
            val name = currentVoice.name
            // This action is built anew on each call and is not remembered, so a click acts on the
            // currentVoice read in this composition.
            val selectAction = SelectCurrentVoiceAction(viewModel, currentVoice)
            composer.startReplaceableGroup(-1891965657)
            var remembered = composer.rememberedValue()
            // Composer.Empty marks the first pass, so the action is created once and stored there.
            // Later passes reuse it and keep the enabledState from that first pass, even if a
            // different state is passed in later.
            if (remembered == Composer.Empty) {
                remembered = SetBooleanStateTrueAction(enabledState)
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onEnabled = remembered as () -> Unit
            composer.endReplaceableGroup()
            VoiceItem(
                cardModifier,
                speakerId,
                fileUrl,
                name,
                iconUrl,
                null,
                selectAction,
                onEnabled,
                composer,
                12582912,
                32
            )
            e1.b_2.c(rowScope.b(androidx.compose.foundation.layout.g_2.f(Modifier, 1f), 1f, true), composer)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
