/*
 * Groups a list of point history entries under one account id, and can build a sample instance.
 */
package ai.gartetra.gartetra.domain.model.pointHistory

import ai.gartetra.gartetra.domain.model.account.AccountId

data class PointHistory(
    val items: List<PointHistoryItem>,
    val userId: AccountId
) {
    companion object {
        fun sample(): PointHistory {
            val items = mutableListOf<PointHistoryItem>()
            // Twenty entries from PointHistoryItem.sample, so point values change from run to run.
            for (i in 0 until 20) {
                val item = PointHistoryItem.sample()
                items.add(item)
            }
            return PointHistory(items, AccountId("user_id"))
        }
    }
}
