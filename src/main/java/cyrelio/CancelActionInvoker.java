/*
 * Follows the same flow as CancelActionContent, with three differences: it passes a different
 * number to composer.f, remembers a DismissActionInvoker around onCancelAction, and hands
 * CyreLioComposables.cancelButtonContent to n1_2.c as content. That content resolves
 * R.string.Cancel.
 */
package cyrelio;

import c5.k;

import i4.g1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.ui.scaffold.l1_2;
import app.ui.scaffold.n1_2;

import app.theme.AppColors;

public final class CancelActionInvoker extends Lambda implements Function2 {
    public final Function0<Unit> onCancelAction;

    public CancelActionInvoker(Function0<Unit> function0) {
        super(2);
        this.onCancelAction = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        k composer = (k) obj;
        // Bit 2 is ignored, so changed 6 masks to 2 just like changed 2 and both reach
        // composer.t(). Changed 1 or 3 always builds.
        if ((((Number) obj2).intValue() & 0xb) == 2 && composer.t()) {
            composer.v();
        } else {
            composer.f(2019735815);
            Function0<Unit> function0 = this.onCancelAction;
            boolean changed = composer.l(function0);
            Object rememberedValue = composer.g();
            // onClick stays the same object across calls until composer.l returns true for
            // onCancelAction or the stored value is k.a_2.a.
            if (changed || rememberedValue == k.a_2.a) {
                rememberedValue = new DismissActionInvoker(function0);
                composer.A(rememberedValue);
            }
            Function0 onClick = (Function0) rememberedValue;
            composer.E();
            g1_2 contentPadding = l1_2.a;
            n1_2.c(onClick, null, l1_2.d(AppColors.textButtonColor, composer, 5),
                    CyreLioComposables.cancelButtonContent, composer, 805306368, 382);
        }
        return Unit.INSTANCE;
    }
}
