/*
 * Opens the profile of a searched account, choosing the route by account type after logging the
 * type and id.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.SearchedAccount
import androidx.navigation.NavController
import timber.log.Timber

internal class OpenAccountProfileAction(
    private val account: SearchedAccount,
    private val navigator: NavController,
) : () -> Unit {
    override fun invoke() {
        Timber.d("accountType = ${account.account.type} id = ${account.account.id}")
        // User accounts go to user_profile; every other type falls back to ai_profile with the
        // same id.
        val path = if (account.account.type == AccountType.user) {
            "user_profile/${account.account.id.value}/ "
        } else {
            "ai_profile/${account.account.id.value}/ "
        }
        navigator.navigate(path)
    }
}
