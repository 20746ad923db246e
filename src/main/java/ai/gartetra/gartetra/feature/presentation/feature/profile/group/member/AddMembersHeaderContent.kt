/*
 * Renders the row at the top of the member list: a full-width 1dp divider, then a row with a plus
 * icon and a localized Add members label. Tapping anywhere in the row runs EnableEditModeAction,
 * which asks the view model to expand the sheet.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class AddMembersHeaderContent(
    private val viewModel: GroupMemberListViewModel,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The divider sits above the row and is painted as an onSurface-coloured rectangle 1dp
        // high.
        Divider(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .height(1.dp)
                .background(MaterialTheme.colors.onSurface, RectangleShape)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .clickable(onClick = EnableEditModeAction(viewModel))
        ) {
            // Icon and label are both centred vertically in the row, and the 12dp padding around
            // the icon also spaces it from the label.
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(12.dp),
            )
            Text(
                stringResource(R.string.Add_members),
                modifier = Modifier.align(Alignment.CenterVertically),
            )
        }
    }
}
