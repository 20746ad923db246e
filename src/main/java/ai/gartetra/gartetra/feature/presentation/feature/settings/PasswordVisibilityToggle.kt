/*
 * Renders an icon button that calls onToggle when tapped, with its icon and spoken description
 * chosen by showPassword.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
private fun PasswordVisibilityToggle(
    showPassword: Boolean,
    onToggle: () -> Unit,
) {
    // Icon and description are built as one pair so they always switch together: showPassword true
    // uses the show_password text, false uses the hide_password text.
    val iconAndDescription =
        if (showPassword) {
            v4.z_2.a() to
                    stringResource(ai.gartetra.gartetra.R.string.show_password)
        } else {
            v4.a0_2.a() to
                    stringResource(ai.gartetra.gartetra.R.string.hide_password)
        }

    IconButton(onClick = onToggle) {
        Icon(
            imageVector = iconAndDescription.first,
            contentDescription = iconAndDescription.second
        )
    }
}
