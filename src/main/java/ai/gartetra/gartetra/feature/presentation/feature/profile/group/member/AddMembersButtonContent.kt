/*
 * Draws a red remove-circle icon for one member that, when tapped, makes that member the view
 * model's selected account through SelectAccountAction.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.domain.model.account.Account
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RemoveCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class AddMembersButtonContent(
    private val viewModel: GroupMemberListViewModel,
    private val account: Account
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Icon(
            imageVector = Icons.Default.RemoveCircle,
            contentDescription = "",
            modifier = Modifier
                .padding(vertical = 6.dp)
                .size(32.dp)
                .clickable(
                    onClick = SelectAccountAction(
                        viewModel,
                        account,
                    )
                ),
            tint = MaterialTheme.colors.error,
        )
    }
}
