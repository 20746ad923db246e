/*
 * An interface that joins eo.d_2 and eo.b_2 and exposes a Format through metadata and an Element
 * through tree.
 */
package app.meta;

public interface Node extends eo.d_2, eo.b_2 {
    Format metadata();

    Element tree();
}
