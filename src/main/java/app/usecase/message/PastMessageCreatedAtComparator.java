/*
 * Orders PastMessage objects by getCreatedAt in ascending order through compareValues, which
 * places a null creation time before any non-null one.
 */
package app.usecase.message;

import ai.gartetra.gartetra.domain.model.chat.PastMessage;

import java.util.Comparator;

public final class PastMessageCreatedAtComparator<T> implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((PastMessage) t1).getCreatedAt(), ((PastMessage) t2).getCreatedAt());
    }
}
