/*
 * Item content for a lazy list of creating entries: for an index it picks the entry and draws an
 * AccountRow with its account and relationship, wiring the avatar to OpenCreatingProfileAction and
 * the relationship control to CreatingClickAction.
 */
package app.profile.accountlist

import ai.gartetra.gartetra.domain.model.ai.Creating
import ai.gartetra.gartetra.feature.presentation.feature.profile.common.CreatingClickAction
import ai.gartetra.gartetra.feature.presentation.feature.profile.common.CreatingListViewModel
import ai.gartetra.gartetra.feature.presentation.feature.profile.common.OpenCreatingProfileAction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.ui.items.AccountRow

internal class CreatingListItemContent(
    private val creatingList : List<Creating>,
    private val scope : NavController, private val viewModel: CreatingListViewModel) : @Composable  LazyItemScope.(Int)->Unit{
    @Composable
    override fun invoke(itemScope: LazyItemScope,index: Int) {
      // The index must lie inside creatingList; List.get throws for any index outside it.
      val creating = creatingList[index]
      AccountRow(
          account = creating.account,
          relationship = creating.relationship,
          onAva = OpenCreatingProfileAction(scope, creating)
          , onRelation = CreatingClickAction(viewModel, creating)
    )
    }
  }
