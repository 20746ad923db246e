/*
 * Draws the group profile body inside the scaffold's inner padding: a pull-to-refresh lazy list of
 * the group once one is loaded, with a refresh indicator on top. The group and the progress flag
 * are both read from the view model's current UI state on each composition. The list content comes
 * from GroupListBuilder, while the scroll and refresh states belong to the caller.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import androidx.activity.ComponentActivity
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.BottomSheetScaffoldState

@OptIn(ExperimentalMaterialApi::class)
class GroupProfileScreen(
    private val viewModel: GroupProfileViewModel,
    private val refreshState: PullRefreshState,
    private val listState: LazyListState,
    private val activity: ComponentActivity?,
    private val scope: CoroutineScope,
    private val parentState: BottomSheetScaffoldState,
    private val navigator: NavController,
    private val context: Context
) {

    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            val group = viewModel.uiState.value.group
            // While the group is null, no list is composed and nothing carries the pullRefresh
            // modifier, so a pull gesture can't start a refresh and only the indicator is shown.
            if (group != null) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(12.dp)
                        .pullRefresh(refreshState),
                    state = listState,
                    content = GroupListBuilder(group, viewModel, activity, scope, parentState, navigator, context)
                )
            }
            // The indicator is declared after the list in the Box so it draws over it at the top
            // center. It shows whenever isProgress is true, even before a group exists.
            PullRefreshIndicator(
                viewModel.uiState.value.isProgress,
                refreshState,
                Modifier.align(Alignment.TopCenter)
            )
        }
    }
}
