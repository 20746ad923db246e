/*
 * Immutable teacher record: account id, name, icon URL kept as a plain string rather than a Uri,
 * and account language.
 */
package ai.gartetra.gartetra.domain.model.ai

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId

data class Teacher(
    val id: AccountId,
    val name: String,
    val iconUrl: String,
    val lang: AccountLanguage,
)
