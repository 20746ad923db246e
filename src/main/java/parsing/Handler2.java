/*
 * Declares the calls a parse handler offers: lifecycle steps (start, pause, resume, stop, finish,
 * reset, flush, clear), state queries (isReady, isActive), setters for options, entries, names and
 * listener, and getTags.
 */
package parsing;

import names.QualifiedName;

import java.util.LinkedHashSet;
import java.util.Set;

public interface Handler2 {
    void reset();

    void start();

    void finish();

    void setOptions(ParseOptions parseOptions);

    void setEntries(Set<? extends ParseElement> set);

    boolean isReady();

    void setNames(LinkedHashSet set);

    void clear();

    void setListener(ParseListener parseListener);

    void flush();

    void stop();

    Set<QualifiedName> getTags();

    boolean isActive();

    void pause();

    void resume();
}
