/*
 * Holds five prebuilt values, each made by k5.a_2 from a distinct integer, one content singleton
 * and false. Each content class is a function of a scope, a composer and change bits. It draws
 * something unless its skip test passes. The loading one calls t4.o2_2.a with fixed arguments.
 * Header, footer, empty and error all draw the same ActivityDivider.
 */
package app.ui

import ai.gartetra.gartetra.feature.presentation.feature.activity.ActivityDivider

object ComposableLambdaHolder {
    /**
     * Each field passes its class's companion instance instead of a new object, so every use of
     * that field shares one stateless content object. The fields are created once, with the holder
     * object.
     */
    val loadingLambda: k5.a_2 = k5.a_2(1220348486, LoadingItemContent.instance, false)

    val headerLambda: k5.a_2 = k5.a_2(-378523203, HeaderItemContent.instance, false)

    val footerLambda: k5.a_2 = k5.a_2(-1389189250, FooterItemContent.instance, false)

    val emptyLambda: k5.a_2 = k5.a_2(1895111999, EmptyItemContent.instance, false)

    val errorLambda: k5.a_2 = k5.a_2(884445952, ErrorItemContent.instance, false)

    class LoadingItemContent : (j4.b_2, c5.k, Int) -> Unit {
        override fun invoke(
            scope: j4.b_2,
            composer: c5.k,
            changed: Int
        ) {
            // The mask 81 keeps bits 1, 16 and 64. Only a result of exactly 16 lets composer.t()
            // decide whether to call v(). For example, changed = 16 or 48 gives 16, while changed
            // = 17 gives 17 and always draws.
            if ((changed and 81) == 16 && composer.t()) {
                composer.v()
            } else {
                // The call is made with null, 0L, 0.0f, 0.0f, 0 and 15 around the composer. The
                // scope parameter is unused here and in the other four classes.
                t4.o2_2.a(null, 0L, 0.0f, 0.0f, composer, 0, 15)
            }
        }

        companion object {
            val instance: LoadingItemContent = LoadingItemContent()
        }
    }

    class HeaderItemContent : (j4.b_2, c5.k, Int) -> Unit {
        override fun invoke(
            scope: j4.b_2,
            composer: c5.k,
            changed: Int
        ) {
            if ((changed and 81) == 16 && composer.t()) {
                composer.v()
            } else {
                // The header, footer, empty and error bodies are separate copies. Changing the
                // divider in one does not change the others.
                ActivityDivider(composer, 0)
            }
        }

        companion object {
            val instance: HeaderItemContent = HeaderItemContent()
        }
    }

    class FooterItemContent : (j4.b_2, c5.k, Int) -> Unit {
        override fun invoke(
            scope: j4.b_2,
            composer: c5.k,
            changed: Int
        ) {
            if ((changed and 81) == 16 && composer.t()) {
                composer.v()
            } else {
                ActivityDivider(composer, 0)
            }
        }

        companion object {
            val instance: FooterItemContent = FooterItemContent()
        }
    }

    class EmptyItemContent : (j4.b_2, c5.k, Int) -> Unit {
        override fun invoke(
            scope: j4.b_2,
            composer: c5.k,
            changed: Int
        ) {
            if ((changed and 81) == 16 && composer.t()) {
                composer.v()
            } else {
                ActivityDivider(composer, 0)
            }
        }

        companion object {
            val instance: EmptyItemContent = EmptyItemContent()
        }
    }

    class ErrorItemContent : (j4.b_2, c5.k, Int) -> Unit {
        override fun invoke(
            scope: j4.b_2,
            composer: c5.k,
            changed: Int
        ) {
            if ((changed and 81) == 16 && composer.t()) {
                composer.v()
            } else {
                ActivityDivider(composer, 0)
            }
        }

        companion object {
            val instance: ErrorItemContent = ErrorItemContent()
        }
    }
}
