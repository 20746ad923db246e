package app.settings.ui

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsViewModel
import androidx.compose.runtime.Composer
import app.privacy.DialogComponents
import app.ui2.getStringResource

internal class AccountNameFormTopBarContent(private val model: AppSettingsViewModel) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, changed: Int) {
        // Nothing to redraw when the inputs are unchanged
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            DialogComponents.showConfirmDialog(
                null,
                getStringResource(R.string.Cancel, composer),
                getStringResource(R.string.account_name_application_form_navigation_title, composer),
                "",
                false,
                { model.setApplyingAccountName(false) },
                {},
                composer,
                1575936,
                17)
        }
    }
}
