/*
 * Turns a list position into the result of itemContent on items[index]. An index outside items
 * throws IndexOutOfBoundsException.
 */
package ui.sheet

import kotlin.jvm.internal.Lambda

internal class IndexedItemLambda(
  val itemContent: Function1<Any?, Any?>,
  val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    val item = items[index]
    return itemContent(item)
  }
}
