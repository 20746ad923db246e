/*
 * A runtime-visible annotation that carries a names array; its empty target list allows it only as
 * a member value inside other annotations.
 */
package app.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {})
public @interface LookupNames {
    String[] names();
}
