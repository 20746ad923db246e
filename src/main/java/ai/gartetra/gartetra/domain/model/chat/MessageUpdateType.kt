/*
 * Names the kinds of change a message can receive, plus an unknown value.
 */
package ai.gartetra.gartetra.domain.model.chat

enum class MessageUpdateType {
    call_response_generated,
    deleted,
    edited,
    voice_generated,
    unknown
}
