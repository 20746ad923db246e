/*
 * Captures every argument of one TextFieldKt.TextField call so the call can be repeated later
 * through the two-argument function interface, with only the composer supplied afresh.
 */
package app.ui.runtime

import kotlin.jvm.internal.Lambda

public class ContainerContentLambda(
    @JvmField val flags: Int,
    @JvmField val otherFlags: Int,
    @JvmField val startPadding: Long,
    @JvmField val endPadding: Long,
    @JvmField val textStyle: h4.l?,
    @JvmField val modifier: androidx.compose.ui.e_2?,
    @JvmField val onClick: Function0<Unit>?,
    @JvmField val leading: Function2<c5.k, Int, Unit>?,
    @JvmField val trailing: Function2<c5.k, Int, Unit>?,
    @JvmField val enabled: Boolean,
    @JvmField val checked: Boolean
) : Function2<c5.k?, Int, Unit>, Lambda<Unit>(
    2
) {
    public override fun invoke(composer: c5.k?, i: Int) {
        // The Int argument i is ignored. Flags gets bit 0 forced on before c5.j2_2.m, so 6 becomes
        // 7. The composer goes sixth, between textStyle and modifier.
        TextFieldKt.TextField(
            c5.j2_2.m(flags or 1),
            otherFlags,
            startPadding,
            endPadding,
            textStyle,
            composer,
            modifier,
            onClick,
            leading,
            trailing,
            enabled,
            checked
        )
    }
}
