/*
 * Two chat theme choices, LINE and OLD, which carry no extra data.
 */
package ai.gartetra.gartetra.domain.model

enum class ChatTheme {
    LINE, OLD
}
