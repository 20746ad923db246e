/*
 * Shows text that starts cut to a line limit and can expand to its full length, animating between
 * the two views. A remembered Boolean state and a remembered toggle lambda drive the view. A Box
 * node takes the modifier chain, and AnimatedContent, keyed on the Boolean, picks the line limit
 * for Text. The function compares its arguments with the last call to decide whether it may skip.
 * It also stores a restart block that repeats the call with the values it resolved.
 */
package app.profile.accountlist

import alignment.Alignment
import androidx.compose.ui.Modifier
import animation.AnimatedContentKt
import animation.AnimatedContentScope
import composehelpers.KeyHashHelper
import composehelpers.MaterializerHelper
import lambdas.ComposableLambdaCache
import layout.BoxKt
import app.ui.scaffold.TextKt
import measure.LayoutKt
import node.ComposeUiNode
import runtime.Applier
import runtime.Composer
import runtime.MutableState
import runtime.RecomposeScopeKt
import runtime.SkippableUpdater
import runtime.StructuralEqualityPolicy
import runtime.Updater
import state.StateFactory

fun expandableText(
    text: String,
    maxLines: Int,
    modifier: Modifier?,
    composer: Composer?,
    changed: Int,
    defaults: Int
) {
    var lines = maxLines
    var currentModifier = modifier
    var dirty = changed
    val restartComposer = composer!!.startRestartGroup(-867877751)
    // Fallback limit used when the maxLines default bit is set. With defaults = 2, any maxLines
    // passed in is ignored and collapsed text shows 4 lines.
    var resolvedLines = 4
    // Each argument gets a dirty slot. A default-supplied value is marked as unchanging outright.
    // Otherwise, if the caller left the slot empty, the composer compares the value with the
    // stored one and writes 4, 32 or 256 when it differs, or 2, 16 or 128 when it is the same.
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 14) == 0) {
        dirty = (if (restartComposer.changed(text)) 4 else 2) or changed
    }
    val maxLinesDefault = defaults and 2
    if (maxLinesDefault != 0) {
        dirty = dirty or 48
    } else if ((changed and 112) == 0) {
        dirty = dirty or if (restartComposer.changedInt(lines)) 32 else 16
    }
    val modifierDefault = defaults and 4
    if (modifierDefault != 0) {
        dirty = dirty or 384
    } else if ((changed and 896) == 0) {
        dirty = dirty or if (restartComposer.changed(currentModifier)) 256 else 128
    }
    // Mask 731 keeps the force bit and the compare bits of all three slots. The result equals 146
    // (2|16|128) only when every argument is unchanged and no recomposition is forced.
    if ((dirty and 731) == 146 && restartComposer.isSkipping()) {
        restartComposer.skipToGroupEnd()
    } else {
        if (maxLinesDefault == 0) {
            resolvedLines = lines
        }
        if (modifierDefault != 0) {
            currentModifier = Modifier
        }
        restartComposer.startReplaceableGroup(521388371)
        // rememberedValue returns the Empty marker only on first composition. The state is
        // therefore created once, starts collapsed, and is kept across recompositions.
        var expandedState = restartComposer.rememberedValue()
        val empty = Composer.Companion.Empty
        if (expandedState === empty) {
            expandedState = StateFactory.mutableStateOf(false, StructuralEqualityPolicy.instance)
            restartComposer.updateRememberedValue(expandedState)
        }
        val expanded = expandedState as MutableState<Boolean>
        restartComposer.end(false)
        restartComposer.startReplaceableGroup(521388454)
        var toggle = restartComposer.rememberedValue()
        if (toggle === empty) {
            // Tapping the text switches between the collapsed and the full view.
            toggle = { expanded.value = !expanded.value }
            restartComposer.updateRememberedValue(toggle)
        }
        val onToggle = toggle as () -> Unit
        restartComposer.end(false)
        val clickableModifier = androidx.compose.foundation.g_2.b(currentModifier, false, onToggle, 7)
        restartComposer.startReplaceableGroup(733328855)
        val measurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.TopStart, false, restartComposer)
        restartComposer.startReplaceableGroup(-1323940314)
        val compositeKeyHash = restartComposer.compoundKeyHash
        val localMap = restartComposer.currentCompositionLocalMap()
        val factory = ComposeUiNode.Companion.Constructor
        val materializer = LayoutKt.modifierMaterializerOf(clickableModifier)
        if (restartComposer.applier !is Applier<*>) {
            RecomposeScopeKt.invalidApplier()
        }
        restartComposer.startReusableNode()
        // A node is created only while the composer is inserting. On recomposition the existing
        // node is reused and updated only by the setters below.
        if (restartComposer.inserting) {
            restartComposer.createNode(factory)
        } else {
            restartComposer.useNode()
        }
        Updater.set(restartComposer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
        Updater.set(restartComposer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        // The key hash is written on insertion or when it differs from the stored value.
        if (restartComposer.inserting || restartComposer.rememberedValue() != compositeKeyHash) {
            KeyHashHelper.update(compositeKeyHash, restartComposer, compositeKeyHash, setKeyHash)
        }
        MaterializerHelper.apply(0, materializer, SkippableUpdater(restartComposer), restartComposer, 2058660585)
        val collapsedLines = resolvedLines
        // Expanded text has no line limit; collapsed text is cut off at collapsedLines.
        val content: AnimatedContentScope.(Boolean, Composer?, Int) -> Unit = { isExpanded, contentComposer, _ ->
            val textLines = if (isExpanded) Int.MAX_VALUE else collapsedLines
            TextKt.Text(
                text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, textLines, 0, null, null,
                contentComposer, 0, 48, 120830
            )
        }
        // Because the target state is expanded.value, each toggle passes the opposite Boolean to
        // the content lambda and starts the animation.
        AnimatedContentKt.AnimatedContent(
            expanded.value,
            null,
            null,
            null,
            "AnimatedContent",
            null,
            ComposableLambdaCache.composableLambda(restartComposer, -468220014, content),
            restartComposer,
            1597440,
            46
        )
        com.google.android.gms.internal.ads.g_2.c(restartComposer, false, true, false, false)
        // Copying the resolved limit into lines makes a restart pass 4 instead of the ignored
        // argument when the default was used. On the skip path, lines keeps the value that was
        // passed in.
        lines = resolvedLines
    }
    val scope = restartComposer.endRestartGroup()
    // A restart block is stored only when endRestartGroup returns a scope. The block reruns with
    // the same text and defaults, the resolved lines and modifier, and changed with its low bit
    // set.
    if (scope != null) {
        val restartLines = lines
        val restartModifier = currentModifier
        scope.block = { restartComposerArg, _ ->
            expandableText(
                text,
                restartLines,
                restartModifier,
                restartComposerArg,
                RecomposeScopeKt.updateChangedFlags(changed or 1),
                defaults
            )
        }
    }
}
