/*
 * Records a source-to-target text pair tied to an AI account and a user, exposed to list code
 * through ListModel.
 */
package ai.gartetra.gartetra.domain.model.replacement

import ai.gartetra.gartetra.domain.model.ListModel
import ai.gartetra.gartetra.domain.model.account.AccountId
import java.util.Date

data class Replacement(
    val replacementId: ReplacementId,
    val sourceText: String,
    val targetText: String,
    val aiId: AccountId,
    val userId: AccountId,
    val createdAt: Date
): ListModel {
    /**
     * ListModel sees the wrapped string, not the ReplacementId itself.
     */
    override val id: String
        get() = replacementId.value

    override val criteriaDate: Date
        get() = createdAt
}
