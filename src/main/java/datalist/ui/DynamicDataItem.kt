/*
 * Renders one row of a lazy list for the dynamic data view model and marks the row at the first
 * visible index as the current one. Its change-bit handling and skip path match those of
 * DataListItem. It differs in three ways: autoplay is always passed as false, empty or no-op
 * actions fill two handler slots, and it never writes view-model state. It only draws the item
 * and, for the row whose id matches the report content, a loading panel.
 */
package datalist.ui

import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DynamicDataViewModel
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DataDeleteAction
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DataCommentAction
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DataMenuAction
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DynamicDataLikeAction
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DynamicDataRemoveAction
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.EmptyDataAction
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.NoOpDataAction
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.OpenAiProfileAction
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.OpenTeacherProfileRouteAction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.ui.items.AIDataScreenKt
import app.theme.AppColors
import androidx.navigation.NavController
import app.ui.components.LoadingPanel

@OptIn(InternalComposeApi::class)
class DynamicDataItem(
    private val items: List<AIData>,
    private val pager: LazyListState,
    private val host: NavController,
    private val viewModel: DynamicDataViewModel,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
        p3: Composer,
        p4: Int,
    ) {
        // If the caller left the scope bits under mask 14 unset, they are filled with 4 when the
        // composer reports the scope changed and 2 otherwise.
        val i =
            if ((p4 and 14) == 0) ((if (p3.changed(p1)) 4 else 2) or p4) else p4
        var i2 = i
        // The index bits under mask 112 are filled only when unset, with 32 for a changed index
        // and 16 for an unchanged one.
        if ((p4 and 112) == 0) {
            i2 = i or if (p3.changed(p2)) 32 else 16
        }
        // The row is skipped only when the combined bits masked with 731 equal 146 and the
        // composer is skipping.
        if ((i2 and 731) != 146 || !p3.skipping) {
            val aiData = items[p2]
            // The current row is the first visible one, not the middle one. With first visible
            // index 3, only row 3 is marked current, however many rows show.
            val z = p2 == pager.firstVisibleItemIndex
            AIDataScreenKt.AIDataItem(
                host,
                viewModel,
                aiData,
                z,
                false,
                aiData.isVoiceLoading(),
                false,
                false,
                null,
                OpenAiProfileAction(host),
                DataMenuAction(viewModel),
                EmptyDataAction,
                DynamicDataRemoveAction(viewModel),
                DataCommentAction(viewModel),
                DataDeleteAction(viewModel),
                DynamicDataLikeAction(viewModel),
                OpenTeacherProfileRouteAction(host),
                NoOpDataAction,
                p3,
                12608072,
                12582960,
                320,
            )
            val reportContent = viewModel.screen.value.reportContent
            if (reportContent != null) {
                // The group opens only while a report is in progress and closes after the id
                // check. This keeps the composer's groups balanced whether or not the panel
                // appears.
                p3.startReplaceableGroup(1727834032)
                if (reportContent.id.value == aiData.id.value) {
                    LoadingPanel(
                        null,
                        p3.consume(AppColors.LocalTokens).indicatorColor(),
                        false,
                        p3,
                        0,
                        5,
                    )
                }
                p3.endReplaceableGroup()
            }
        } else {
            // When skipped, the row keeps its previous output and reads nothing from the list or
            // the view model.
            p3.skipToGroupEnd()
        }
    }
}
