/*
 * Single function object that ignores its argument and always returns null.
 */
package app.profile.accountlist

private object NullFunction : (Any?) -> Any? {
  override fun invoke(p: Any?): Any? { return null }
}
