/*
 * Maps an index to selector(chatItems.get(index)). The constructor accepts only a
 * NullResultFunction, whose invoke returns null, so any in-range index yields null and an
 * out-of-range one throws from List.get.
 */
package cyrelio;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ListItemSelector extends Lambda implements Function1 {
    public final Function1 selector;
    public final List chatItems;

    public ListItemSelector(NullResultFunction nullResultFunction, List list) {
        super(1);
        this.selector = nullResultFunction;
        this.chatItems = list;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = ((Number) obj).intValue();
        Object item = this.chatItems.get(index);
        return this.selector.invoke(item);
    }
}
