/*
 * Supplies the top bar of the account-name form as a composable function object. It draws a
 * confirm dialog whose title and Cancel label come from string resources, and going back sets the
 * model's applying-account-name flag to false.
 */
package app.settings.ui

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsViewModel
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.privacy.showConfirmDialog

internal class AccountNameFormTopBarContent(private val model: AppSettingsViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        showConfirmDialog(
            cancelLabel = stringResource(R.string.Cancel),
            title = stringResource(R.string.account_name_application_form_navigation_title),
            okLabel = "",
            onBack = { model.setApplyingAccountName(false) },
            onAction = {},
        )
    }
}
