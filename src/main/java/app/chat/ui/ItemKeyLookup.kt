/*
 * Index-to-key function over the message list; reading items[index] throws for an index outside
 * the list.
 */
package app.chat.ui

import ai.gartetra.gartetra.domain.model.chat.MessageModel

class ItemKeyLookup(
    private val items: List<MessageModel>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
