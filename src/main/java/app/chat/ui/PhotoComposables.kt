/*
 * Supplies seven composable content blocks for photo handling. These are a copy-all vector icon,
 * an accent-tinted photo icon, a Select More Photos button label, and the title, message and two
 * button labels of a delete-photo confirmation. The copy-all ImageVector is built from path
 * commands on the first composition that finds CopyAllIcon.cached null, and later compositions
 * reuse it. Both icons take their accent color from the AppColors instance the composer supplies,
 * so they follow theme changes.
 */
package app.chat.ui

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.Modifier
import c5.Composer
import i4.ButtonRowScope
import k5.ComposableLambda
import n6.PainterResources
import app.ui.scaffold.IconKt
import app.theme.AppColors
import app.ui.scaffold.TextKt
import u5.SolidBrush
import v4.CopyAllIcon
import v6.TextStyles
import y5.ImageVector
import y5.PathBuilder
import y5.VectorDefaults
import app.ui2.getStringResource

val copyAllIconContent = ComposableLambda(-497384049, { composer: Composer, changed: Int ->
    if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // The icon is built once and cached for later compositions
        var copyAllIcon: ImageVector? = CopyAllIcon.cached
        // Only a null cache triggers the build; once the vector is stored at the end of this
        // branch, later compositions skip straight to drawing.
        if (copyAllIcon == null) {
            // All four size arguments are 24, so the path coordinates below lie in a 24-by-24 box
            // with its origin at the top left.
            val builder = ImageVector.Builder("Filled.CopyAll", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = VectorDefaults.defaultFillType
            // The path's own fill comes from AppColors.iconFill; the accent passed to Icon at the
            // end is a separate argument.
            val fill = SolidBrush(AppColors.iconFill)
            val pathBuilder = PathBuilder()
            // Front page: a rounded rectangle from (7,2) to (20,18). For example, the first curve
            // runs from (9,2) to (7,4), which rounds the top-left corner with radius 2.
            pathBuilder.moveTo(18.0f, 2.0f)
            pathBuilder.horizontalLineTo(9.0f)
            pathBuilder.curveTo(7.9f, 2.0f, 7.0f, 2.9f, 7.0f, 4.0f)
            pathBuilder.verticalLineToRelative(12.0f)
            pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            pathBuilder.horizontalLineToRelative(9.0f)
            pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            pathBuilder.verticalLineTo(4.0f)
            pathBuilder.curveTo(20.0f, 2.9f, 19.1f, 2.0f, 18.0f, 2.0f)
            pathBuilder.close()
            // This rectangle from (9,4) to (18,16) is traced the opposite way round inside the
            // front page, so it leaves a hollow and the page reads as an outline.
            pathBuilder.moveTo(18.0f, 16.0f)
            pathBuilder.horizontalLineTo(9.0f)
            pathBuilder.verticalLineTo(4.0f)
            pathBuilder.horizontalLineToRelative(9.0f)
            pathBuilder.verticalLineTo(16.0f)
            pathBuilder.close()
            // Each following subpath adds one 2-by-2 dash of a back-page outline; this one spans x
            // 3 to 5 and y 13 to 15 on the left edge.
            pathBuilder.moveTo(3.0f, 15.0f)
            pathBuilder.verticalLineToRelative(-2.0f)
            pathBuilder.horizontalLineToRelative(2.0f)
            pathBuilder.verticalLineToRelative(2.0f)
            pathBuilder.horizontalLineTo(3.0f)
            pathBuilder.close()
            pathBuilder.moveTo(3.0f, 9.5f)
            pathBuilder.horizontalLineToRelative(2.0f)
            pathBuilder.verticalLineToRelative(2.0f)
            pathBuilder.horizontalLineTo(3.0f)
            pathBuilder.verticalLineTo(9.5f)
            pathBuilder.close()
            pathBuilder.moveTo(10.0f, 20.0f)
            pathBuilder.horizontalLineToRelative(2.0f)
            pathBuilder.verticalLineToRelative(2.0f)
            pathBuilder.horizontalLineToRelative(-2.0f)
            pathBuilder.verticalLineTo(20.0f)
            pathBuilder.close()
            pathBuilder.moveTo(3.0f, 18.5f)
            pathBuilder.verticalLineToRelative(-2.0f)
            pathBuilder.horizontalLineToRelative(2.0f)
            pathBuilder.verticalLineToRelative(2.0f)
            pathBuilder.horizontalLineTo(3.0f)
            pathBuilder.close()
            // Bottom-left corner dash: from (5,22) a relative curve reaches (3,20), then the edge
            // goes right to (5,20) and down to (5,22).
            pathBuilder.moveTo(5.0f, 22.0f)
            pathBuilder.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
            pathBuilder.horizontalLineToRelative(2.0f)
            pathBuilder.verticalLineTo(22.0f)
            pathBuilder.close()
            pathBuilder.moveTo(8.5f, 22.0f)
            pathBuilder.horizontalLineToRelative(-2.0f)
            pathBuilder.verticalLineToRelative(-2.0f)
            pathBuilder.horizontalLineToRelative(2.0f)
            pathBuilder.verticalLineTo(22.0f)
            pathBuilder.close()
            // Bottom-right corner dash: the lineTo to the current point adds a zero-length
            // segment, then the shape goes up to (13.5,20), right to (15.5,20) and curves back to
            // (13.5,22).
            pathBuilder.moveTo(13.5f, 22.0f)
            pathBuilder.lineTo(13.5f, 22.0f)
            pathBuilder.lineToRelative(0.0f, -2.0f)
            pathBuilder.horizontalLineToRelative(2.0f)
            pathBuilder.verticalLineToRelative(0.0f)
            pathBuilder.curveTo(15.5f, 21.1f, 14.6f, 22.0f, 13.5f, 22.0f)
            pathBuilder.close()
            // Top-left corner dash, which completes the dashed outline spanning x 3 to 15.5 and y
            // 6 to 22.
            pathBuilder.moveTo(5.0f, 6.0f)
            pathBuilder.lineTo(5.0f, 6.0f)
            pathBuilder.lineToRelative(0.0f, 2.0f)
            pathBuilder.horizontalLineTo(3.0f)
            pathBuilder.verticalLineToRelative(0.0f)
            pathBuilder.curveTo(3.0f, 6.9f, 3.9f, 6.0f, 5.0f, 6.0f)
            pathBuilder.close()
            // All ten subpaths are added as a single path with the solid fill before build is
            // called.
            ImageVector.Builder.addPath(builder, pathBuilder.nodes, fill)
            copyAllIcon = builder.build()
            CopyAllIcon.cached = copyAllIcon
        }
        // The color comes from the AppColors the composer currently supplies for localColors, so a
        // theme change recolors the cached vector without rebuilding it.
        IconKt.Icon(copyAllIcon, "", null, (composer.consume(AppColors.localColors) as AppColors).accent(), composer, 48, 4)
    }
}, false)

val photoImageContent = ComposableLambda(1881256248, { composer: Composer, changed: Int ->
    if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val painter = PainterResources.painterResource(R.drawable.photo, composer)
        val modifier = g_2.p(Modifier, 28f)
        IconKt.PainterIcon(440, 0, (composer.consume(AppColors.localColors) as AppColors).accent(), composer, modifier, painter, "")
    }
}, false)

val selectMorePhotosContent = ComposableLambda(1873929352, { buttonScope: ButtonRowScope, composer: Composer, changed: Int ->
    if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val stringResource = getStringResource(R.string.Select_More_Photos, composer)
        // Only this label passes TextStyles.buttonStyle; the other labels in this group leave the
        // style slot null.
        TextKt.Text(stringResource, null, 0L, 0L, null, TextStyles.buttonStyle, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038)
    }
}, false)

/**
 * The positive and negative labels, like the title and message blocks below, differ only in the
 * string resource they resolve.
 */
val deletePositiveContent = ComposableLambda(1366355562, { buttonScope: ButtonRowScope, composer: Composer, changed: Int ->
    if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val stringResource = getStringResource(R.string.delete_photo_confirmation_positive, composer)
        TextKt.Text(stringResource, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
    }
}, false)

val deleteNegativeContent = ComposableLambda(1936627368, { buttonScope: ButtonRowScope, composer: Composer, changed: Int ->
    if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val stringResource = getStringResource(R.string.delete_photo_confirmation_negative, composer)
        TextKt.Text(stringResource, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
    }
}, false)

val confirmationTitleContent = ComposableLambda(-1042675036, { composer: Composer, changed: Int ->
    if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val stringResource = getStringResource(R.string.Confirmation, composer)
        TextKt.Text(stringResource, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
    }
}, false)

val deleteMessageContent = ComposableLambda(-757539133, { composer: Composer, changed: Int ->
    if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val stringResource = getStringResource(R.string.delete_photo_confirmation_message, composer)
        TextKt.Text(stringResource, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
    }
}, false)
