/*
 * Three lowercase kinds, used as the nullable type of LatestMessage.
 */
package ai.gartetra.gartetra.domain.model.chat

enum class LatestMessageType {
    text, image, call
}
