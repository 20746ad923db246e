/*
 * An interface that joins eo.e_2 and eo.c_2 and exposes its Format through metadata.
 */
package app.meta;

public interface Row extends eo.e_2, eo.c_2 {
    Format metadata();
}
