/*
 * Composable body of the update prompt. A column holds a title, a message, two label/value rows
 * showing the minimum app and OS versions read from remote config, a skip button and a clickable
 * text. It drives the composer directly: for each layout node it opens groups, creates or reuses
 * the node, sets its measure policy, local map and key hash, then emits its content. On every
 * recomposition these calls must happen in the same nesting order. At the end it stores a restart
 * block so the runtime can call it again with the same view model.
 */
package app.ui

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.data.api.client.ClientUtils
import ai.gartetra.gartetra.feature.presentation.MainViewModel
import alignment.Alignments
import androidx.compose.ui.Modifier
import app.ui.components.ButtonsKt
import app.ui.components.ComposeNodeLayoutEmitter
import app.ui.components.ComposeNodeUpdater
import app.ui.runtime.RemoteConfigValues
import graphics.ShapeDefaults
import layout.Arrangements
import layout.ColumnLayout
import layout.RowLayout
import layout.RowScopeImpl
import app.ui.scaffold.TextKt
import app.theme.AppColors
import measure.ComposeLayoutApplier
import node.ComposeNodeSpecs
import runtime.Applier
import runtime.ComposeContentWrapper
import runtime.ComposeNodeSetter
import runtime.ComposeRestartScopes
import runtime.Composer
import runtime.ComposerUtils
import spacer.Spacers
import text.TextAlignment
import units.ComposeDimens
import app.ui2.getStringResource

fun PromoteAppOrOsUpdateContent(viewModel: MainViewModel, composer: Composer, changed: Int) {
    // Every later exit before the end is a throw, so no normal return leaves this restart group
    // open without reaching endRestartGroups.
    val restartComposer = composer.startRestartGroup(896371556)
    val base = Modifier
    // The background color is read from the theme's AppColors composition local, so it follows the
    // current theme.
    val backgroundModifier = androidx.compose.foundation.c_2.b(
        androidx.compose.foundation.layout.g_2.d(base, 1f),
        (restartComposer.consume(AppColors.localColors) as AppColors).background(),
        ShapeDefaults.rectangle
    )
    // The same 12f goes into columnModifier and into the spacer before the clickable text, so
    // changing it affects both.
    val padding = 12f
    val columnModifier = androidx.compose.foundation.layout.f_2.e(backgroundModifier, padding)
    // Group keys and nesting must be identical on each pass; any step made conditional here needs
    // its own group to keep the slot table in step.
    restartComposer.startReplaceableGroup(-483455358)
    // Column policy: children stacked from the top, aligned to the start edge.
    val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.Defaults.start, restartComposer)
    restartComposer.startReplaceableGroup(-1323940314)
    // The key hash and the current local map are captured for this position and written to the
    // node below.
    val columnKeyHash = restartComposer.compoundKeyHash
    val columnLocals = restartComposer.currentCompositionLocalMap()
    val constructor = ComposeNodeSpecs.ComposeNodeFactories.constructor
    val columnContent = ComposeLayoutApplier.materialize(columnModifier)
    val applier = restartComposer.applier
    // Layout nodes can only be emitted into a composition that has an applier
    if (applier !is Applier<*>) {
        ComposerUtils.invalidApplier()
        throw NullPointerException()
    }
    restartComposer.startReusableNode()
    // On first composition a new node is created from the factory constructor; on recomposition
    // the node already in this slot is reused.
    if (restartComposer.inserting) restartComposer.createNode(constructor) else restartComposer.useNode()
    val setMeasurePolicy = ComposeNodeSpecs.ComposeNodeFactories.setMeasurePolicy
    // The measure policy and the local map are applied through the setter functions taken from
    // ComposeNodeFactories.
    ComposeNodeSetter.set(restartComposer, columnPolicy, setMeasurePolicy)
    val setLocalMap = ComposeNodeSpecs.ComposeNodeFactories.setLocalMap
    ComposeNodeSetter.set(restartComposer, columnLocals, setLocalMap)
    val setKeyHash = ComposeNodeSpecs.ComposeNodeFactories.setKeyHash
    // The key hash is written only for a new node or when the remembered hash differs, so an
    // unchanged node is not updated on every pass.
    if (restartComposer.inserting || restartComposer.rememberedValue() != columnKeyHash) {
        ComposeNodeUpdater.update(columnKeyHash, restartComposer, columnKeyHash, setKeyHash)
    }
    ComposeNodeLayoutEmitter.emit(
        0,
        columnContent,
        ComposeContentWrapper(restartComposer),
        restartComposer,
        2058660585
    )
    // Title from a string resource at 28 sp; the other style arguments are left null or zero.
    TextKt.text(
        getStringResource(
            R.string.promote_app_or_os_update_title,
            restartComposer
        ),
        null,
        0L,
        ComposeDimens.sp(28),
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
        restartComposer,
        0x0c00,
        0,
        0x01fff6
    )
    // One 32f value separates the title, the message and the version rows.
    val sectionSpacing = 32f
    Spacers.spacer(
        androidx.compose.foundation.layout.g_2.h(base, sectionSpacing),
        restartComposer
    )
    // Message text at 16 sp, with the same null or zero defaults as the title.
    TextKt.text(
        getStringResource(
            R.string.promote_app_or_os_update_message,
            restartComposer
        ),
        null,
        0L,
        ComposeDimens.sp(16),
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
        restartComposer,
        0x0c00,
        0,
        0x01fff6
    )
    Spacers.spacer(
        androidx.compose.foundation.layout.g_2.h(base, sectionSpacing),
        restartComposer
    )
    // Remote config is read on each composition: the app minimum comes as a string and the OS
    // minimum as a number.
    restartComposer.startReplaceableGroup(553830020)
    val remoteValues = viewModel.remoteConfig.values
    val appVersion = RemoteConfigValues.get(remoteValues, "minimum_app_versions_android").asString
    val osVersion = RemoteConfigValues.get(remoteValues, "minimum_os_versions_android").asNumber
    val appRowModifier = androidx.compose.foundation.layout.g_2.f(base, 1f)
    restartComposer.startReplaceableGroup(693286680)
    val rowArrangement = Arrangements.start
    val rowAlignment = Alignments.Defaults.top
    // Row policy: children placed from the start edge and aligned to the top; the same arrangement
    // and alignment are reused for the OS row.
    val appRowPolicy = RowLayout.measurePolicy(rowArrangement, rowAlignment, restartComposer)
    restartComposer.startReplaceableGroup(-1323940314)
    val appRowKeyHash = restartComposer.compoundKeyHash
    val appRowLocals = restartComposer.currentCompositionLocalMap()
    val appRowContent = ComposeLayoutApplier.materialize(appRowModifier)
    // The applier captured before the column is tested again before each new node.
    if (applier !is Applier<*>) {
        ComposerUtils.invalidApplier()
        throw NullPointerException()
    }
    restartComposer.startReusableNode()
    if (restartComposer.inserting) restartComposer.createNode(constructor) else restartComposer.useNode()
    ComposeNodeSetter.set(restartComposer, appRowPolicy, setMeasurePolicy)
    ComposeNodeSetter.set(restartComposer, appRowLocals, setLocalMap)
    if (restartComposer.inserting || restartComposer.rememberedValue() != appRowKeyHash) {
        ComposeNodeUpdater.update(appRowKeyHash, restartComposer, appRowKeyHash, setKeyHash)
    }
    val appRowWrapper = ComposeContentWrapper(restartComposer)
    // The single slot is filled with the app version just before the value text needs it.
    val formatArgs = arrayOfNulls<Any>(1)
    ComposeNodeLayoutEmitter.emit(0, appRowContent, appRowWrapper, restartComposer, 2058660585)
    val rowScope = RowScopeImpl.instance
    val appVersionTitle = getStringResource(
        R.string.promote_app_or_os_update_recommended_app_version_label_title,
        restartComposer
    )
    // Weight 1f in the row gives the label the space left over after the value text.
    val appVersionTitleModifier = rowScope.weight(
        androidx.compose.foundation.layout.g_2.f(base, 1f),
        1f,
        false
    )
    formatArgs[0] = appVersion
    TextKt.text(
        appVersionTitle,
        appVersionTitleModifier,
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
        restartComposer,
        0,
        0,
        0x01fffc
    )
    // The value text is built from formatArgs and the value string resource; a null app version is
    // passed into formatArgs as it is.
    TextKt.text(
        com.google.android.gms.internal.ads.p.c(
            formatArgs,
            1,
            getStringResource(
                R.string.promote_app_or_os_update_recommended_app_version_label_value,
                restartComposer
            ),
            "format(...)"
        ),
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
        restartComposer,
        0,
        0,
        0x01fffe
    )
    com.google.android.gms.internal.ads.g_2.c(
        restartComposer,
        false,
        true,
        false,
        false
    )
    // The OS row repeats the app row's steps with its own policy, key hash and locals; only the
    // texts differ.
    val osRowModifier = androidx.compose.foundation.layout.g_2.f(base, 1f)
    restartComposer.startReplaceableGroup(693286680)
    val osRowPolicy = RowLayout.measurePolicy(rowArrangement, rowAlignment, restartComposer)
    restartComposer.startReplaceableGroup(-1323940314)
    val osRowKeyHash = restartComposer.compoundKeyHash
    val osRowLocals = restartComposer.currentCompositionLocalMap()
    val osRowContent = ComposeLayoutApplier.materialize(osRowModifier)
    if (applier !is Applier<*>) {
        ComposerUtils.invalidApplier()
        throw NullPointerException()
    }
    restartComposer.startReusableNode()
    if (restartComposer.inserting) restartComposer.createNode(constructor) else restartComposer.useNode()
    ComposeNodeSetter.set(restartComposer, osRowPolicy, setMeasurePolicy)
    ComposeNodeSetter.set(restartComposer, osRowLocals, setLocalMap)
    if (restartComposer.inserting || restartComposer.rememberedValue() != osRowKeyHash) {
        ComposeNodeUpdater.update(osRowKeyHash, restartComposer, osRowKeyHash, setKeyHash)
    }
    ComposeNodeLayoutEmitter.emit(
        0,
        osRowContent,
        ComposeContentWrapper(restartComposer),
        restartComposer,
        2058660585
    )
    TextKt.text(
        getStringResource(
            R.string.promote_app_or_os_update_recommended_os_version_label_title,
            restartComposer
        ),
        rowScope.weight(
            androidx.compose.foundation.layout.g_2.f(base, 1f),
            1f,
            false
        ),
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
        restartComposer,
        0,
        0,
        0x01fffc
    )
    val osVersionValue: String = getStringResource(
        R.string.promote_app_or_os_update_recommended_os_version_label_value,
        restartComposer
    )
    // The OS minimum is cut to a whole number with toLong before becoming text, so 14.0 and 14.5
    // both show as "14".
    TextKt.text(
        com.google.android.gms.internal.ads.p.c(
            arrayOf<Any?>(osVersion.toLong().toString()),
            1,
            osVersionValue,
            "format(...)"
        ),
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
        restartComposer,
        0,
        0,
        0x01fffe
    )
    com.google.android.gms.internal.ads.g_2.c(
        restartComposer,
        false,
        true,
        false,
        false
    )
    restartComposer.end(false)
    // A 24f spacer separates the version rows from the buttons.
    Spacers.spacer(
        androidx.compose.foundation.layout.g_2.h(base, 24f),
        restartComposer
    )
    // The skip button calls dismissUpdatePrompt(null), while the clickable text below passes
    // false, so the view model gets a different argument for each choice.
    ButtonsKt.button(
        androidx.compose.foundation.layout.g_2.f(base, 1f),
        getStringResource(
            R.string.promote_app_or_os_update_skip_button_title,
            restartComposer
        ),
        { viewModel.dismissUpdatePrompt(null) },
        0L,
        false,
        restartComposer,
        6,
        24
    )
    Spacers.spacer(
        androidx.compose.foundation.layout.g_2.h(base, padding),
        restartComposer
    )
    val dismissTitle = getStringResource(
        R.string.promote_app_or_os_update_dismiss_for_good_button_title,
        restartComposer
    )
    // The click lambda is attached here and passed into the text's modifier, so the text itself
    // acts as the second dismiss control.
    val dismissModifier = androidx.compose.foundation.g_2.b(
        base,
        false,
        { viewModel.dismissUpdatePrompt(false) },
        7
    )
    // 13 sp text placed with the column's centerHorizontally alignment, with 4f passed in around
    // it.
    TextKt.text(
        dismissTitle,
        androidx.compose.foundation.layout.f_2.e(
            ClientUtils.align(Alignments.Defaults.centerHorizontally, dismissModifier),
            4f
        ),
        0L,
        ComposeDimens.sp(13),
        null,
        null,
        null,
        0L,
        null,
        TextAlignment(3),
        0L,
        0,
        false,
        0,
        0,
        null,
        null,
        restartComposer,
        0x0c00,
        0,
        0x01fdf4
    )
    // When the returned scope is null, no restart block is registered.
    val restartScope = ComposeRestartScopes.endRestartGroups(
        restartComposer,
        false,
        true,
        false,
        false
    )
    if (restartScope != null) {
        // The block rebuilds flags from the original changed value with the lowest bit set and
        // recomposes with the same view model; the incoming Int is ignored.
        restartScope.block = { nextComposer: Composer, _: Int ->
            val flags = ComposerUtils.updateChangedFlags(changed or 1)
            PromoteAppOrOsUpdateContent(viewModel, nextComposer, flags)
        }
    }
}
