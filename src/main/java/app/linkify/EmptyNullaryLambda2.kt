/*
 * Shared no-op lambda with its () -> Unit type written out.
 */
package app.linkify

val EmptyNullaryLambda2: () -> Unit = {}
