/*
 * Builds the replacement list inside a LazyListScope. It adds a header row that opens the
 * add-replacement state, then one item per replacement, then a loading footer while uiState
 * reports that more pages can be fetched. Item count, content types and item content all come from
 * the same replacements list, so their indices line up.
 */
package ai.gartetra.gartetra.feature.presentation.feature.replacement

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.replacement.Replacement
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import composables.ListItemContentType
import app.ui.replacement.ReplacementComposables
import composables.ReplacementItemContent
import app.ui.replacement.ReturnNullFunction
import util.isAtEnd

class ReplacementLazyListContent(
    val replacements: List<Replacement>,
    val viewModel: ReplacementListViewModel,
    val listState: LazyListState
) : LazyListScope.() -> Unit {

    override fun invoke(receiver: LazyListScope) {
        // The header always takes lazy index 0, so replacement i sits at lazy index i + 1. For
        // example, the first replacement is at index 1.
        receiver.item {
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .clickable { viewModel.changeAddReplacementState(true) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(8.dp)
                )
                Text(
                    text = stringResource(R.string.Add_Replacement),
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
        }
        // The count is replacements.size, so an empty list renders only the header, plus the
        // footer when canFetchNext is true.
        receiver.items(
            replacements.size,
            contentType = ListItemContentType(ReturnNullFunction, replacements),
            itemContent = ReplacementItemContent(replacements, viewModel)
        )
        // The state is read each time this builder runs, so the footer appears or disappears when
        // the builder runs again.
        if (viewModel.uiState.value.canFetchNext) {
            receiver.item(content = ReplacementComposables.loadingItem)
            if (listState.isAtEnd()) {
                // fetchList is called directly while the list is being built, not from a click or
                // an effect. It therefore runs on every invocation of this builder while
                // canFetchNext holds and listState is at its end.
                viewModel.fetchList(false)
            }
        }
    }
}
