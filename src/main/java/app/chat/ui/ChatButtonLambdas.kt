/*
 * Holds three shared button-content lambdas. Each one is a singleton Function instance that is
 * passed to k5.a_2 together with its own integer and false. OK and Cancel take a scope, a composer
 * and a changed mask, and they differ only in the string resource they draw. Hide Ads takes only
 * the composer and the mask. Each body either calls composer.v() or looks up its string with
 * x1.h_2.h and passes it to t4.g9_2.b.
 */
package app.chat.ui

import ai.gartetra.gartetra.R
import android.content.Context

/**
 * ボタン等に表示するComposableラムダ。
 */
object ChatButtonLambdas {
    /** OK ボタン */
    val okButtonLambda = k5.a_2(1141667299, OkButtonLambda.instance, false)

    class OkButtonLambda private constructor() : Function3<i4.n1_2, c5.k, Int, Unit> {
        override fun invoke(textButtonScope: i4.n1_2, composer: c5.k, changed: Int) {
            // Takes the composer.v() branch only when changed masked with 0x51 equals 0x10 and
            // composer.t() is true. For example, changed 0x10 gives 0x10 and can take that branch,
            // while changed 0x11 gives 0x11 and always draws.
            if ((changed and 0x51) == 0x10 && composer.t()) {
                composer.v()
            } else {
                val text = x1.h_2.h(R.string.OK, composer)
                // The cast throws ClassCastException if the value read from the composer is not a
                // Context. The context is needed to resolve the ad_button_color resource passed as
                // the third argument.
                val context = composer.e(androidx.compose.ui.platform.x0_2.b_4) as Context
                t4.g9_2.b(text, null, n6.a_2.a.a(context, R.color.ad_button_color), 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x1FFFA)
            }
        }

        companion object {
            @JvmStatic
            val instance = OkButtonLambda()
        }
    }

    /** Cancel ボタン */
    val cancelButtonLambda = k5.a_2(668431649, CancelButtonLambda.instance, false)

    class CancelButtonLambda private constructor() : Function3<i4.n1_2, c5.k, Int, Unit> {
        override fun invoke(textButtonScope: i4.n1_2, composer: c5.k, changed: Int) {
            if ((changed and 0x51) == 0x10 && composer.t()) {
                composer.v()
            } else {
                val text = x1.h_2.h(R.string.Cancel, composer)
                val context = composer.e(androidx.compose.ui.platform.x0_2.b_4) as Context
                t4.g9_2.b(text, null, n6.a_2.a.a(context, R.color.ad_button_color), 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x1FFFA)
            }
        }

        companion object {
            @JvmStatic
            val instance = CancelButtonLambda()
        }
    }

    /** Hide Ads 表示 */
    val hideAdsButtonLambda = k5.a_2(-2045946083, HideAdsButtonLambda.instance, false)

    class HideAdsButtonLambda private constructor() : Function2<c5.k, Int, Unit> {
        override fun invoke(composer: c5.k, changed: Int) {
            // Uses the mask 0xB instead of 0x51: changed 2 matches, while changed 3 gives 3 and
            // always draws.
            if ((changed and 0xB) == 2 && composer.t()) {
                composer.v()
            } else {
                val text = x1.h_2.h(R.string.Hide_Ads, composer)
                // Unlike OK and Cancel, passes 0L in the third position, so no color resource is
                // looked up and no Context is read.
                t4.g9_2.b(text, null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x1FFFE)
            }
        }

        companion object {
            @JvmStatic
            val instance = HideAdsButtonLambda()
        }
    }
}
