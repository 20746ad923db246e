/*
 * Supplies the per-index item body for a lazy list of AIData. It takes the Composer and changed
 * flags explicitly. For each call it works out whether the scope and index changed. It then either
 * skips the group or draws an AiDataRow for items[index], with navigation and menu handlers bound
 * to that item.
 */
package search.ui

import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.feature.presentation.feature.search.AiProfileNavigationAction
import ai.gartetra.gartetra.feature.presentation.feature.search.DataMenuActionHandler
import ai.gartetra.gartetra.feature.presentation.feature.search.NoOpAIDataAction
import ai.gartetra.gartetra.feature.presentation.feature.search.NoOpAIDataCallback
import ai.gartetra.gartetra.feature.presentation.feature.search.ProfileSearchResultViewModel
import app.privacy.AiDataItemKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.report.sheet.AbsDataViewModel

class ProfileSearchResultItem(
    private val items: List<AIData>,
    private val viewModel: ProfileSearchResultViewModel,
    private val listState: LazyListState,
    private val navController: NavController
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Mask 14 (binary 1110) is the scope's slot. When the caller left it at 0, the composer is
        // asked, and the slot gets 4 if the scope changed or 2 if it didn't.
        if ((changed and 14) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        // Mask 112 is the index slot, three bits higher. It gets 32 for a changed index or 16 for
        // an unchanged one, the scope's 4 and 2 shifted by 3.
        if ((changed and 112) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // 731 masks the flag bits, and 146 is 2+16+128. Example: changed = 128 with scope and
        // index unchanged gives dirty = 146, so the group is skipped if the composer is skipping.
        // changed = 0 gives 18 and always draws.
        if ((dirty and 731) != 146 || !composer.skipping) {
            val data = items[index]
            // dataState's value must be a ReportSheetState or the cast throws ClassCastException.
            // Reading listState.firstVisibleItemIndex marks only the row at the first visible
            // index.
            AiDataItemKt.AiDataRow(
                data, true, (viewModel.dataState.value as AbsDataViewModel.ReportSheetState).itemMode, false,
                (index == listState.firstVisibleItemIndex), false, data.isVoiceLoading,
                AiProfileNavigationAction(navController, data), DataMenuActionHandler(viewModel, data),
                NoOpAIDataAction.INSTANCE, NoOpAIDataCallback.INSTANCE, composer, 805506616, 6
            )
        } else {
            // Skipping keeps what this slot emitted last time.
            composer.skipToGroupEnd()
        }
    }
}
