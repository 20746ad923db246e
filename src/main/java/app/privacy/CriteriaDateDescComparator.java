/*
 * Orders ListModel items newest criteria date first: t2's time is compared against t1's, so 2000
 * ms sorts before 1000 ms.
 */
package app.privacy;

import ai.gartetra.gartetra.domain.model.ListModel;

import java.util.Comparator;

public final class CriteriaDateDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        return Long.compare(((ListModel) t2).getCriteriaDate().getTime(), ((ListModel) t1).getCriteriaDate().getTime());
    }
}
