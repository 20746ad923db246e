/*
 * Adapts a callback to a zero-argument function. invoke runs onConfirm once and returns
 * Unit.INSTANCE, discarding whatever the callback returns.
 */
package cyrelio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfirmActionWrapper extends Lambda implements Function0 {
    public final Function0<Unit> onConfirm;

    public ConfirmActionWrapper(Function0<Unit> function0) {
        super(0);
        this.onConfirm = function0;
    }

    @Override
    public final Object invoke() {
        this.onConfirm.invoke();
        return Unit.INSTANCE;
    }
}
