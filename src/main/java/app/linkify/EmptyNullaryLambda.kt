/*
 * Shared no-op lambda whose type is inferred as () -> Unit.
 */
package app.linkify

val EmptyNullaryLambda = {}
