/*
 * Supplies composable content for the password-reset request as a function object. It shows an
 * info dialog titled from string resources, and going back sets the model's password-setting flag
 * to false.
 */
package app.settings.ui

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.settings.SecurityViewModel
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.privacy.showInfoDialog

internal class SecurityResetRequestContent(private val model: SecurityViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        showInfoDialog(
            title = stringResource(R.string.password_reset_request_navigation_title),
            okLabel = "",
            onBack = { model.setPasswordSetting(false) },
            onAction = {},
        )
    }
}
