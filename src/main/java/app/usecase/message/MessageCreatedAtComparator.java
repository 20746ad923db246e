/*
 * Orders Message objects by getCreatedAt, earliest first, through compareValues, which ranks a
 * null creation time before any non-null one.
 */
package app.usecase.message;

import ai.gartetra.gartetra.domain.model.search.Message;


import java.util.Comparator;

public final class MessageCreatedAtComparator<T> implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((Message) t1).getCreatedAt(), ((Message) t2).getCreatedAt());
    }
}
