/*
 * Holds eleven dialog composable lambdas: iconContent draws DialogIcon's vector with the AppColors
 * tint, and the other ten each show one localized string through TextKt.Text. Content lambdas take
 * a composer and flags and mask the flags with 0xB. Button lambdas also take a TextButtonScope,
 * which they never read, and mask with 0x51. In both shapes the body runs unless the masked bits
 * hit the expected value while the composer is skipping, in which case skipToGroupEnd is called
 * instead. Each string is looked up with getStringResource on every run of a body.
 */
package app.ui2

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.Modifier
import lambdas.ComposableLambda
import app.ui.scaffold.EditorImageComposable
import app.ui.scaffold.TextKt
import app.theme.AppColors
import runtime.Composer
import scopes.TextButtonScope
import v4.DialogIcon

/**
 * Skips only when flags and 0xB equal 2. For example, flags 6 also mask to 2 and can skip, while
 * flags 3 mask to 3 and always draw.
 */
val iconContent = ComposableLambda(
    composable = { composer: Composer, flags: Int ->
        if ((flags and 0xB) != 2 || !composer.skipping) {
            val iconModifier = g_2.p(Modifier, 24f)
            // This is the only lambda here that builds a modifier, from g_2.p with 24f; the text
            // lambdas all pass null in that slot.
            EditorImageComposable.Icon(
                DialogIcon.imageVector(),
                null,
                iconModifier,
                AppColors.iconTint,
                composer,
                0xDB0,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    },
    key = 1212028801,
    tracked = false
)

/**
 * Example of the 0x51 match: flags 0x12 mask to 0x10 and may skip, while flags 0x11 mask to 0x11
 * and always render the open_authority_setting label.
 */
val openSettingsButton = ComposableLambda(
    composable = { scope: TextButtonScope, composer: Composer, flags: Int ->
        if ((flags and 0x51) != 0x10 || !composer.skipping) {
            val text = getStringResource(
                R.string.open_authority_setting,
                composer
            )
            // Only the first argument carries data. The modifier is null, and the rest are zeros,
            // nulls, false and a trailing 0x1FFFE, the same as in every text lambda below.
            TextKt.Text(
                text,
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
                0x1FFFE
            )
        } else {
            composer.skipToGroupEnd()
        }
    },
    key = -2050774416,
    tracked = false
)

/**
 * Same shape as openSettingsButton, with the label read from close_call; the unused scope is still
 * part of the signature.
 */
val closeButton = ComposableLambda(
    composable = { scope: TextButtonScope, composer: Composer, flags: Int ->
        if ((flags and 0x51) != 0x10 || !composer.skipping) {
            val text = getStringResource(R.string.close_call, composer)
            TextKt.Text(
                text,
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
                0x1FFFE
            )
        } else {
            // When skipped, the previously emitted label stays, so a changed string is only picked
            // up on a run that reaches getStringResource.
            composer.skipToGroupEnd()
        }
    },
    key = -1960714126,
    tracked = false
)

/**
 * A plain content lambda with no button scope; its need_audio_permission_for_call message goes
 * through the same fixed TextKt.Text arguments as the other texts.
 */
val audioPermissionText = ComposableLambda(
    composable = { composer: Composer, flags: Int ->
        if ((flags and 0xB) != 2 || !composer.skipping) {
            val message = getStringResource(
                R.string.need_audio_permission_for_call,
                composer
            )
            TextKt.Text(
                message,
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
                0x1FFFE
            )
        } else {
            composer.skipToGroupEnd()
        }
    },
    key = 701912055,
    tracked = false
)

/**
 * Shows the Details label. Flags 0x30 mask with 0x51 to 0x10, so they act like 0x10 and can skip
 * while the composer is skipping.
 */
val detailsButton = ComposableLambda(
    composable = { scope: TextButtonScope, composer: Composer, flags: Int ->
        if ((flags and 0x51) != 0x10 || !composer.skipping) {
            val text = getStringResource(R.string.Details, composer)
            TextKt.Text(
                text,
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
                0x1FFFE
            )
        } else {
            composer.skipToGroupEnd()
        }
    },
    key = 1846544627,
    tracked = false
)

/**
 * Shows the OK label. Flags 0x50 mask to 0x50, which differs from 0x10, so for that input the body
 * always runs.
 */
val okButton = ComposableLambda(
    composable = { scope: TextButtonScope, composer: Composer, flags: Int ->
        if ((flags and 0x51) != 0x10 || !composer.skipping) {
            val text = getStringResource(R.string.OK, composer)
            TextKt.Text(
                text,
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
                0x1FFFE
            )
        } else {
            composer.skipToGroupEnd()
        }
    },
    key = 343446321,
    tracked = false
)

/**
 * Title content showing the Ooops string. Flags 0 mask to 0, not 2, so a call with no bits set
 * always renders.
 */
val oopsTitle = ComposableLambda(
    composable = { composer: Composer, flags: Int ->
        if ((flags and 0xB) != 2 || !composer.skipping) {
            val text = getStringResource(R.string.Ooops, composer)
            TextKt.Text(
                text,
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
                0x1FFFE
            )
        } else {
            composer.skipToGroupEnd()
        }
    },
    key = 2032028461,
    tracked = false
)

/**
 * Shows the api_error_62 string as body text. Flags 0xA mask with 0xB to 0xA and never skip.
 */
val apiErrorText = ComposableLambda(
    composable = { composer: Composer, flags: Int ->
        if ((flags and 0xB) != 2 || !composer.skipping) {
            val text = getStringResource(R.string.api_error_62, composer)
            TextKt.Text(
                text,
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
                0x1FFFE
            )
        } else {
            composer.skipToGroupEnd()
        }
    },
    key = 1280479308,
    tracked = false
)

/**
 * Shows the destructive action label from ad_dialog_destructive_button_title. defaultButton and
 * titleText read the other ad_dialog strings.
 */
val destructiveButton = ComposableLambda(
    composable = { scope: TextButtonScope, composer: Composer, flags: Int ->
        if ((flags and 0x51) != 0x10 || !composer.skipping) {
            val text = getStringResource(
                R.string.ad_dialog_destructive_button_title,
                composer
            )
            TextKt.Text(
                text,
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
                0x1FFFE
            )
        } else {
            composer.skipToGroupEnd()
        }
    },
    key = 1944001225,
    tracked = false
)

/**
 * Shows the default action label from ad_dialog_default_button_title. It matches destructiveButton
 * except for the resource id and the key.
 */
val defaultButton = ComposableLambda(
    composable = { scope: TextButtonScope, composer: Composer, flags: Int ->
        if ((flags and 0x51) != 0x10 || !composer.skipping) {
            val text = getStringResource(
                R.string.ad_dialog_default_button_title,
                composer
            )
            TextKt.Text(
                text,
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
                0x1FFFE
            )
        } else {
            composer.skipToGroupEnd()
        }
    },
    key = -456632185,
    tracked = false
)

/**
 * Title content reading ad_dialog_title. Its key, like every key in these two files, differs from
 * all the others.
 */
val titleText = ComposableLambda(
    composable = { composer: Composer, flags: Int ->
        if ((flags and 0xB) != 2 || !composer.skipping) {
            val text = getStringResource(R.string.ad_dialog_title, composer)
            TextKt.Text(
                text,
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
                0x1FFFE
            )
        } else {
            composer.skipToGroupEnd()
        }
    },
    key = -457615485,
    tracked = false
)
