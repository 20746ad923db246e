/*
 * Turns a list and a mapper into an index-based function: invoke(i) returns mapper(items[i]).
 */
package app.profile.accountlist

private class IndexedFunctionMapper<T, R>(private val mapper: (T) -> R, private val items: List<T>) : (Int) -> R {
  override fun invoke(index: Int, ): R {
   return mapper(items[index])
  }
}
