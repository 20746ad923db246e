/*
 * Compares two chats by criteria date with the arguments swapped, which reverses the natural
 * order.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.chat.Chat

// Orders chats by criteria date, latest first.
class CriteriaDateComparator : kotlin.Comparator<Chat> {
    override fun compare(chat0: Chat, chat1: Chat): Int {
        // Example: with dates 1 and 2 as chat0 and chat1, the result is positive, so chat1 sorts
        // first.
        return compareValues(
            chat1.criteriaDate,
            chat0.criteriaDate
        )
    }
}
