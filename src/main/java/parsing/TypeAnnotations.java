/*
 * Holds a set of two qualified names, kotlin.internal.NoInfer and kotlin.internal.Exact, built
 * once when the class loads.
 */
package parsing;

import compose.ComposeDimens;
import names.QualifiedName;

import java.util.Set;

public final class TypeAnnotations {
    public static final Set<QualifiedName> NO_INFER_ANNOTATIONS = ComposeDimens.setOf(new QualifiedName[]{new QualifiedName("kotlin.internal.NoInfer"), new QualifiedName("kotlin.internal.Exact")});
}
