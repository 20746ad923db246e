/*
 * Immutable record of an account name change request, holding the applicant's contact details with
 * its id, status and creation time.
 */
package ai.gartetra.gartetra.domain.model.account

import java.util.Date

data class AccountNameApplication(
    val id: AccountNameApplicationId,
    val currentAccountName: String,
    val newAccountName: String,
    val realName: String,
    val screedName: String?,
    val phoneNumber: String,
    val address: String,
    val homepageUrl: String,
    val contentsUrl: String,
    val email: String?,
    val snsUrl: String?,
    val status: AccountNameApplicationStatus,
    val createdAt: Date
)
