/*
 * Calls CyreLioScreenKt.CyreLioListScreen again with the two callbacks and the flag word captured
 * at construction, so each invoke repeats the same arguments. The second Function2 argument is
 * ignored.
 */
package cyrelio;

import ai.gartetra.gartetra.feature.presentation.feature.chat.muted.CyreLioScreenKt;

import c5.j2_2;
import c5.k;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CyreLioScreenWrapper extends Lambda implements Function2 {
    public final Function0<Unit> onDismissScreen;
    public final Function0<Unit> onConfirmScreen;
    public final int changed;

    public CyreLioScreenWrapper(Function0<Unit> function0, Function0<Unit> function02, int i) {
        super(2);
        this.onDismissScreen = function0;
        this.onConfirmScreen = function02;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        k composer = (k) obj;
        // Bit 0 is always set before j2_2.m: changed 0 passes 1 and changed 6 passes 7.
        int flags = j2_2.m(this.changed | 1);
        CyreLioScreenKt.CyreLioListScreen(this.onDismissScreen, this.onConfirmScreen, composer, flags);
        return Unit.INSTANCE;
    }
}
