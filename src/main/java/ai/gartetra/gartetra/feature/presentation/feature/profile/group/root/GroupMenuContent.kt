/*
 * Shows a dropdown with a single item whose click passes the given group to the action handler.
 * The caller controls when the menu opens and closes through expanded and onDismissRequest.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import ai.gartetra.gartetra.domain.model.group.Group

import action.GroupActionHandler

import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable

@Composable
fun GroupMenuContent(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    actionHandler: GroupActionHandler,
    group: Group
) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismissRequest) {
        // A click only calls the handler. Closing the menu is left to the caller, which must clear
        // expanded itself.
        DropdownMenuItem(onClick = { actionHandler.onAction(group) }) {
            GroupMenuItemLabel()
        }
    }
}
