/*
 * Three notification toggles, each nullable and null by default, plus three key constants named
 * for analytics. The key strings differ from the property names; for example, vibration pairs with
 * vibration_on_new_message.
 */
package ai.gartetra.gartetra.domain.model

data class NotificationSettingsState(
    val ringtoneInCurrentChat: Boolean? = null,
    val ringtoneInOtherChats: Boolean? = null,
    val vibration: Boolean? = null
) {
    companion object {
        const val KEY_ANALYTICS_IN_CURRENT_CHAT = "ringtone_in_current_chat"
        const val KEY_ANALYTICS_IN_OTHER_CHATS = "ringtone_in_other_chats"
        const val KEY_ANALYTICS_VIBRATION = "vibration_on_new_message"
    }
}
