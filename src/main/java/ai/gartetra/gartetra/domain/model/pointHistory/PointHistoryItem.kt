/*
 * Describes one point history entry as an amount, a name and a date kept as plain text.
 */
package ai.gartetra.gartetra.domain.model.pointHistory

import kotlin.random.Random

data class PointHistoryItem(
    val point: Int,
    val name: String,
    val date: String
) {
    companion object {
        fun sample(): PointHistoryItem {
            return PointHistoryItem(
                point = Random.nextInt(),
                name = "test",
                date = "2024-07-10"
            )
        }
    }
}
