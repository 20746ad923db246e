package ai.gartetra.gartetra.domain.model.replacement

import ai.gartetra.gartetra.domain.model.ListModel
import ai.gartetra.gartetra.domain.model.account.AccountId
import java.util.Date

data class Replacement(
    val id: ReplacementId,
    val sourceText: String,
    val targetText: String,
    val aiId: AccountId,
    val userId: AccountId,
    val createdAt: Date
): ListModel {
    override fun getId(): String {
        return id.value
    }

    override fun getCriteriaDate(): Date {
        return createdAt
    }
}
