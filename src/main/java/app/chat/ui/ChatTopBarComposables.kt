/*
 * Defines six reusable composable content blocks for the chat top bar and its menus, each wrapped
 * in a ComposableLambda with a fixed integer key. Three draw painter icons for search, call and
 * detail, one draws the overflow vector icon, and two render the Cancel and Wallpaper labels
 * inside a ButtonRowScope. Every block resolves its text through getStringResource with the
 * current composer, so labels follow the active resources.
 */
package app.chat.ui

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.Modifier
import c5.Composer
import app.theme.AppColors
import i4.ButtonRowScope
import k5.ComposableLambda
import n6.PainterResources
import app.ui.scaffold.IconKt
import app.ui.scaffold.TextKt
import v4.IconsKt
import app.ui2.getStringResource

val overflowMenuContent = ComposableLambda(-1545500392, { composer: Composer, changed: Int ->
    if ((changed and 0xb) == 2 && composer.skipping) {
        // Nothing is emitted when the change mask shows no new input and the composer allows
        // skipping, so the content composed earlier is kept.
        composer.skipToGroupEnd()
    } else {
        val overflowMenuIcon = IconsKt.overflowMenuIcon()
        val stringResource = getStringResource(R.string.overflow_menu, composer)
        IconKt.Icon(overflowMenuIcon, stringResource, null, 0L, composer, 0, 12)
    }
}, false)

/**
 * Takes a ButtonRowScope that the body never reads, and so tests a different change mask from the
 * scope-free blocks before skipping.
 */
val cancelButtonContent = ComposableLambda(1674026203, { buttonScope: ButtonRowScope, composer: Composer, changed: Int ->
    if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val stringResource = getStringResource(R.string.Cancel, composer)
        // Tinted with AppColors.secondary, unlike the Wallpaper label below, which passes 0L in
        // the same color slot.
        TextKt.Text(stringResource, null, AppColors.secondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
    }
}, false)

val searchActionContent = ComposableLambda(-464898928, { composer: Composer, changed: Int ->
    if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val painter = PainterResources.painterResource(R.drawable.search_messages, composer)
        val stringResource = getStringResource(R.string.search, composer)
        // The search, call and detail icons share one call shape: the same integer arguments, a 0L
        // color and a modifier from g_2.p with 28f. Only the painter and the description differ.
        IconKt.PainterIcon(392, 8, 0L, composer, g_2.p(Modifier, 28f), painter, stringResource)
    }
}, false)

val callActionContent = ComposableLambda(1269948139, { composer: Composer, changed: Int ->
    if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val painter = PainterResources.painterResource(R.drawable.call, composer)
        val stringResource = getStringResource(R.string.Call, composer)
        IconKt.PainterIcon(392, 8, 0L, composer, g_2.p(Modifier, 28f), painter, stringResource)
    }
}, false)

val detailActionContent = ComposableLambda(1886586567, { composer: Composer, changed: Int ->
    if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val painter = PainterResources.painterResource(R.drawable.detail, composer)
        val stringResource = getStringResource(R.string.overflow_menu, composer)
        IconKt.PainterIcon(392, 8, 0L, composer, g_2.p(Modifier, 28f), painter, stringResource)
    }
}, false)

val wallpaperMenuItemContent = ComposableLambda(1200588324, { buttonScope: ButtonRowScope, composer: Composer, changed: Int ->
    if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val stringResource = getStringResource(R.string.Wallpaper, composer)
        TextKt.Text(stringResource, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
    }
}, false)
