/*
 * Maps an index to mapper(items[index]); an index outside items throws.
 */
package app.profile.accountlist

private class IndexedItemMapper<T, R>(val mapper: (T) -> R, val items: List<T>) : (Int) -> R {
  override fun invoke(index: Int): R {
    return mapper(items[index])
  }
}
