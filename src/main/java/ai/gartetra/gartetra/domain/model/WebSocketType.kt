/*
 * Lists three WebSocket type values as plain uppercase constants with no attached data.
 */
package ai.gartetra.gartetra.domain.model

enum class WebSocketType {
    MESSAGE,
    DATA,
    WS,
}
