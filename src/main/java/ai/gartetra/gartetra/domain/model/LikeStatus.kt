/*
 * Like changes whose lowercase names, add_message_like and remove_message_like, are exactly what
 * name() returns and valueOf() accepts.
 */
package ai.gartetra.gartetra.domain.model

enum class LikeStatus {
    add_message_like, remove_message_like
}
