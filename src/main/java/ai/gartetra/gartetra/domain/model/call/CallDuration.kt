/*
 * Stores h, m and s as given; nothing checks their ranges or carries overflow between them.
 */
package ai.gartetra.gartetra.domain.model.call

data class CallDuration(
    val h: Int,
    val m: Int,
    val s: Int
)
