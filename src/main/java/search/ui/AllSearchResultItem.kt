package search.ui

import ai.gartetra.gartetra.domain.model.account.SearchedAccount
import ai.gartetra.gartetra.feature.presentation.feature.search.AccountNavigationAction
import ai.gartetra.gartetra.feature.presentation.feature.search.AllSearchResultViewModel
import ai.gartetra.gartetra.feature.presentation.feature.search.DismissAccountAction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.ui.items.AccountItemKt

class AllSearchResultItem(
    private val viewModel: AllSearchResultViewModel,
    private val navController: NavController,
    private val accounts: List<SearchedAccount>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 14) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 112) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 731) != 146 || !composer.skipping) {
            val account = accounts[index]
            AccountItemKt.AccountRow(
                account.account, account.relationship, AccountNavigationAction(account, navController),
                DismissAccountAction(account, viewModel), false, composer, 72, 16
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
