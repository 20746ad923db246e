/*
 * Three chat kinds; name() and valueOf() use these lowercase names exactly.
 */
package ai.gartetra.gartetra.domain.model.chat

enum class ChatType {
    ai,
    user,
    group
    ;
}
