/*
 * Draws an x_2.b button labelled SubscriptionPageContent.closeButton, whose click runs onDismiss
 * through a ConfirmActionWrapper that is rebuilt only when composer.l reports a change. Unlike
 * ConditionalDismissButton, it has no flag that leaves the button out.
 */
package subscriptionui

import app.ui.runtime.t_2
import app.ui.runtime.x_2
import app.theme.AppColors

internal class DismissButtonContent(
    @JvmField val onDismiss: () -> Unit
) : (c5.k, Int) -> Unit {
    override fun invoke(composer: c5.k, changed: Int) {
        // This is the same test as the other blocks, written in decimal, since 11 equals
        // 0x0000000b.
        if ((changed and 11) == 2 && composer.t()) {
            composer.v()
        } else {
            composer.f(1779795253)
            val action = onDismiss
            val actionChanged = composer.l(action)
            // The click handler is remembered until the action changes
            var remembered = composer.g()
            if (actionChanged || remembered == c5.k.a_2.a) {
                remembered = ConfirmActionWrapper(action)
                composer.A(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.E()
            val buttonPadding = t_2.a
            x_2.b(
                onClick, null, false, null, t_2.b(AppColors.dialogButtonColor, composer), null, null, null, null,
                SubscriptionPageContent.closeButton, composer, 805306368, 494
            )
        }
    }
}
