/*
 * A zero-argument adapter that runs onDismissAction once per invoke and returns Unit.INSTANCE.
 * CancelActionInvoker remembers one as its click callback.
 */
package cyrelio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissActionInvoker extends Lambda implements Function0 {
    public final Function0<Unit> onDismissAction;

    public DismissActionInvoker(Function0<Unit> function0) {
        super(0);
        this.onDismissAction = function0;
    }

    @Override
    public final Object invoke() {
        this.onDismissAction.invoke();
        return Unit.INSTANCE;
    }
}
