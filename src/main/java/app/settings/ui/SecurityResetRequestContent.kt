package app.settings.ui

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.settings.SecurityViewModel
import androidx.compose.runtime.Composer
import app.privacy.DialogComponents
import app.ui2.getStringResource

internal class SecurityResetRequestContent(private val model: SecurityViewModel) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, changed: Int) {
        // Nothing to redraw when the inputs are unchanged
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            DialogComponents.showInfoDialog(
                null,
                getStringResource(R.string.password_reset_request_navigation_title, composer),
                "",
                false,
                { model.setPasswordSetting(false) },
                {},
                composer,
                196992,
                9)
        }
    }
}
