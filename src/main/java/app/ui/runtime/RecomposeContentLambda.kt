/*
 * Stores the arguments of one ContentLayoutKt.ContentLayout call and replays them whenever invoked
 * with a composer.
 */
package app.ui.runtime

import kotlin.jvm.internal.Lambda

public class RecomposeContentLambda(
    @JvmField val key: Int,
    @JvmField val content: Function2<c5.k, Int, Unit>?,
    @JvmField val scopeContent: Function3<i4.f1_2, c5.k, Int, Unit>?,
    @JvmField val leadingContent: Function2<c5.k, Int, Unit>?,
    @JvmField val trailingContent: Function2<c5.k, Int, Unit>?,
    @JvmField val state: i4.x1_2?,
    @JvmField val bottomContent: Function2<c5.k, Int, Unit>?,
    @JvmField val changedFlags: Int
) : Function2<c5.k?, Int, Unit>, Lambda<Unit>(
    2
) {
    public override fun invoke(composer: c5.k?, i: Int) {
        // The incoming Int is unused. ChangedFlags has bit 0 set before c5.j2_2.m, so 4 becomes 5.
        // The composer is passed second to last, ahead of the flags.
        ContentLayoutKt.ContentLayout(
            key,
            content,
            scopeContent,
            leadingContent,
            trailingContent,
            state,
            bottomContent,
            composer,
            c5.j2_2.m(changedFlags or 1)
        )
    }
}
