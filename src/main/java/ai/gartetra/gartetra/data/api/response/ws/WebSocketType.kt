/*
 * Lists the web socket event kinds, named after the wire strings for valueOf lookup, with etc
 * standing for any unrecognized type.
 */
package ai.gartetra.gartetra.data.api.response.ws

enum class WebSocketType {
    call_response_generated,
    deleted,
    edited,
    listed,
    received,
    voice_generated,
    etc
}
