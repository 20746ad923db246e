/*
 * Builds the rows of the creating list as LazyColumn content. Each entry shows the account name,
 * opens that entry's profile on tap and reports it as selected on long press. When the view model
 * state allows more pages, a loading row is appended. If the list state also reports that it is
 * scrolled to the end, the next page is requested with fetchCreatings(false). The object is passed
 * as the LazyColumn content lambda, so this check runs again whenever the list content is rebuilt.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import ai.gartetra.gartetra.domain.model.ai.Creating
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ui.components.LoadingRow
import scroll.isScrolledToEnd

class CreatingLazyListContent(
    private val creatings: List<Creating>,
    private val model: CreatingListViewModel,
    private val lazyListState: LazyListState,
    private val navController: NavController
) : (LazyListScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            items(creatings) { creating ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .combinedClickable(
                            onClick = OpenCreatingProfileAction(navController, creating),
                            onLongClick = CreatingClickAction(model, creating),
                        )
                ) {
                    Text(text = creating.account.name)
                }
                // The Spacer is emitted inside each item, so every row, including the last, is
                // followed by a 12 dp gap.
                Spacer(modifier = Modifier.height(12.dp))
            }
            if (model.state.value.canFetchNext) {
                item {
                    LoadingRow()
                }
                // Request the next page once the list has been scrolled to its end
                if (lazyListState.isScrolledToEnd()) model.fetchCreatings(false)
            }
        }
    }
}
