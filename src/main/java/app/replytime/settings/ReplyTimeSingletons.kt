/*
 * Holds three composable lambda instances. Each is made once by composableLambdaInstance from a
 * fixed key, a false flag and a stateless object body: the reply-time title text, a back-arrow
 * icon, and an icon with an empty description. Every body renders only when the changed bits
 * masked with 0xb differ from 2 or the composer is not skipping. Otherwise it calls
 * skipToGroupEnd, so nothing is emitted for that group on that pass.
 */
package app.replytime.settings

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.g_2
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import app.ui2.getStringResource

object ReplyTimeSingletons {
    /**
     * The instances are built when the object is first accessed and are then shared by every
     * caller.
     */
    val titleComposable = composableLambdaInstance(-1103244216, false, TitleLambda)

    val backButtonComposable = composableLambdaInstance(-1954121750, false, BackButtonLambda)

    val spacerComposable =
        composableLambdaInstance(
            1806895403,
            false,
            SpacerLambda
        )

    object TitleLambda : Function2<Composer, Int, Unit> {
        override fun invoke(
            `$composer`: Composer,
            `$changed`: Int,
        ) {
            if ((`$changed` and 0xb) != 2 || !`$composer`.skipping) {
                // Only the title string and the composer are set here. The other arguments are
                // passed as nulls, zeros, false and the given trailing Int values.
                Text(
                    getStringResource(R.string.Reply_Time_Settings, `$composer`),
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
                    `$composer`,
                    0,
                    0,
                    131070
                )
            } else {
                // Skip path: the composer moves past this group without running Text.
                `$composer`.skipToGroupEnd()
            }
        }
    }

    object BackButtonLambda : Function2<Composer, Int, Unit> {
        override fun invoke(
            `$composer`: Composer,
            `$changed`: Int,
        ) {
            if ((`$changed` and 0xb) != 2 || !`$composer`.skipping) {
                // The content description comes from R.string.menu_back, resolved through the same
                // composer.
                Icon(
                    IconsKt.getArrowBack(),
                    getStringResource(R.string.menu_back, `$composer`),
                    null,
                    0,
                    `$composer`,
                    0,
                    12
                )
            } else {
                `$composer`.skipToGroupEnd()
            }
        }
    }

    object SpacerLambda : Function2<Composer, Int, Unit> {
        override fun invoke(
            `$composer`: Composer,
            `$changed`: Int,
        ) {
            if ((`$changed` and 0xb) != 2 || !`$composer`.skipping) {
                // Uses an empty description string and a modifier built by g_2.p from Modifier and
                // 24f.
                Icon(
                    IconKt.icon(),
                    "",
                    g_2.p(Modifier, 24f),
                    0,
                    `$composer`,
                    0x1b0,
                    8
                )
            } else {
                `$composer`.skipToGroupEnd()
            }
        }
    }
}
