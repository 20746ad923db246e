/*
 * Shared function instance that accepts any argument and returns null for every call.
 */
package app.profile.accountlist

internal object NullLambda : (Any?) -> Any? {
  override fun invoke(p: Any?): Any? { return null }
}
