package ai.gartetra.gartetra.domain.model.notofication

/**
 * Holds the chat id and name as plain strings, without the ChatId wrapper.
 */
data class NotificationChat(val id: String, val name: String)
