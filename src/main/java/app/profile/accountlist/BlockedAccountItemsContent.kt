/*
 * Item content for a lazy list of blocked accounts: for a given index it looks up the account and
 * shows its BlockedAccountItemContent inside AnimatedVisibility, visible only while the
 * relationship reports blocking.
 */
package app.profile.accountlist

import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import ai.gartetra.gartetra.feature.presentation.feature.profile.common.BlockedAccountItemContent
import ai.gartetra.gartetra.feature.presentation.feature.profile.common.BlockingListViewModel
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

private class BlockedAccountItemsContent(
    private val accounts : List<BlockedAccount>,
    private val scope : NavController, private val viewModel: BlockingListViewModel) : @Composable  LazyItemScope.(Int)->Unit{
    @Composable
    override fun invoke(itemScope: LazyItemScope,index: Int) {
      // The index must lie inside accounts; List.get throws for any index outside it.
      val blockedAccount = accounts[index]
      // Hiding animates the content away but does not remove the index from the list.
      AnimatedVisibility(
          visible = blockedAccount.relationship.isBlocking(),
          content = BlockedAccountItemContent(blockedAccount,scope,viewModel)

      )
    }
  }
