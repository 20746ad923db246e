/*
 * Returns the index of the last visible list item, or null when no items are visible.
 */
package aiprofile.root

import lazylist.ChatListState

class LastVisibleIndexProvider(val listState: ChatListState) : () -> Int? {
    override fun invoke(): Int? {
        return listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
    }
}
