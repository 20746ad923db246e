/*
 * Draws the red delete button for one member; the shared deleteButton composable supplies what is
 * inside it and DeleteMemberAction handles the tap, deleting only when this member is the selected
 * one and no deletion is already running.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.domain.model.account.Account
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.groupmember.compose.GroupMemberListComposables

class DeleteMemberButtonContent(
    private val viewModel: GroupMemberListViewModel,
    private val account: Account,
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Button(
            onClick = DeleteMemberAction(viewModel, account),
            modifier = Modifier
                .fillMaxHeight(1.0f),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.error,
                contentColor = Color.White,
            ),
            contentPadding = PaddingValues(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 2.dp),
            content = GroupMemberListComposables.deleteButton,
        )
    }
}
