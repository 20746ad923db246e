/*
 * Renders one row of a lazy list of AIData for the list view model and makes the row in the middle
 * of the visible range the current item. The lazy list calls it with the item scope, the index,
 * the composer and change bits. When those bits and the composer allow, it skips the row.
 * Otherwise it draws the item through AIDataItem, with handlers bound to the view model or the
 * navigation controller. It then overlays a loading panel on the row being reported and updates
 * the view model's current data, starting playback when autoplay is on.
 */
package datalist.ui

import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DataListViewModel
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.AiProfileClickHandler
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DataMenuHandler
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.PlayableItemClickHandler
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.ItemSelectHandler
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.CommentActionHandler
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DataItemActionHandler
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DataLikeAction
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DataToggleAction
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.OpenTeacherProfileAction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.ui.items.AIDataScreenKt
import app.theme.AppColors
import logging.AppLog
import androidx.navigation.NavController
import app.ui.components.LoadingPanel

@OptIn(InternalComposeApi::class)
class DataListItem(
    private val viewModel: DataListViewModel,
    private val pager: LazyListState,
    private val host: NavController,
    private val items: List<AIData>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        dirty: Int,
    ) {
        // The bits under mask 14 describe the scope. When the caller left them unset, they are
        // filled by asking the composer whether the scope changed (4) or not (2).
        val i =
            if (((dirty and 14) == 0)) ((if (composer.changed(scope)) 4 else 2) or dirty) else dirty
        // The bits under mask 112 do the same for the index, using 32 for changed and 16 for
        // unchanged.
        val i2 = if (((dirty and 112) == 0)) (i or if (composer.changed(index)) 32 else 16) else i
        // As a worked case, dirty 0 with nothing changed gives i 2 and i2 18. Masking 18 with 731
        // gives 18, not 146, so the body runs even when the composer is skipping.
        if ((i2 and 731) != 146 || !composer.skipping) {
            val aiData = items[index]
            // The item in the middle of the visible range is the current one
            val middleIndex = pager.firstVisibleItemIndex + ((pager.layoutInfo.visibleItemsInfo.size - 1) / 2)
            // With first visible index 10 and five visible items the middle is 12. With four items
            // it is 11, rounding down. With no visible items, (0 - 1) / 2 truncates to 0, so the
            // first visible index counts as the middle.
            val z = index == middleIndex

            // The autoplay flag is read from the state snapshot at composition time, so a later
            // change reaches the row only when it recomposes.
            val bool1 = viewModel.uiState.value.isAutoPlay
            AIDataScreenKt.AIDataItem(
                host,
                viewModel,
                aiData,
                z,
                bool1,
                aiData.isVoiceLoading(),
                false,
                false,
                null,
                AiProfileClickHandler(host),
                DataMenuHandler(viewModel),
                PlayableItemClickHandler(viewModel),
                ItemSelectHandler(viewModel),
                CommentActionHandler(viewModel),
                DataItemActionHandler(viewModel),
                DataLikeAction(viewModel),
                OpenTeacherProfileAction(host),
                DataToggleAction(viewModel),
                composer,
                12583496,
                0,
                320,
            )
            // The replaceable group is opened only while a report is in progress. It wraps the id
            // check, so the composer's groups stay balanced whether or not the panel is drawn.
            val reportContent = viewModel.screen.value.reportContent
            if (reportContent != null) {
                composer.startReplaceableGroup(-314256084)
                // Rows are matched by id value, so only the row whose id equals the report
                // content's id shows the loading panel.
                if (reportContent.id.value == aiData.id.value) {
                    LoadingPanel(
                        null,
                        composer.consume(AppColors.LocalTokens).indicatorColor(),
                        false,
                        composer,
                        0,
                        5,
                    )
                }
                composer.endReplaceableGroup()
            }
            if (index == middleIndex) {
                AppLog.logger.log("notifyCurrentItem. isEqual = ${(viewModel.uiState.value.currentData?.id?.value != aiData.id.value)} aiData.id = ${aiData.id.value} currentData = ${viewModel.uiState.value.currentData?.id?.value}")
                // Ids are compared rather than objects. A recomposition of the same middle row
                // therefore neither rewrites the current data nor restarts playback; only a change
                // of middle item does.
                if (viewModel.uiState.value.currentData?.id?.value != aiData.id.value) {
                    // The state is written during composition. The copy keeps every other field of
                    // the UI state and replaces only the current data.
                    viewModel.mutableUiState.value = viewModel.uiState.value.copy(currentData = aiData)
                    if (viewModel.uiState.value.isAutoPlay) {
                        viewModel.playAIData(aiData, true)
                    }
                }
            }
        } else {
            // The skip branch leaves the row's previous output in place without reading items, the
            // pager or the view model.
            composer.skipToGroupEnd()
        }
    }
}
