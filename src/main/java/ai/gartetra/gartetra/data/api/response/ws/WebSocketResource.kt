/*
 * Lists the web socket resource kinds, spelled like the wire strings so valueOf matches them, with
 * etc catching the rest.
 */
package ai.gartetra.gartetra.data.api.response.ws

enum class WebSocketResource {
    data,
    messages,
    voices,
    etc
}
