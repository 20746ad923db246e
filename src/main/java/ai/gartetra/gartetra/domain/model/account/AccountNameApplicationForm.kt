/*
 * Input data for an account name application, without the id, status and timestamp; optional
 * fields default to null.
 */
package ai.gartetra.gartetra.domain.model.account

data class AccountNameApplicationForm(
    val currentAccountName: String,
    val newAccountName: String,
    val realName: String,
    val screenName: String? = null,
    val phoneNumber: String,
    val address: String,
    val homepageUrl: String,
    val contentsUrl: String,
    val emailAddress: String? = null,
    val snsUrl: String? = null,
)
