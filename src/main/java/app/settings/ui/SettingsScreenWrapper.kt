/*
 * Recomposes the account settings preview. The stored index is used only as the flag value, with
 * its lowest bit set, and the incoming changed is ignored.
 */
package app.settings.ui

import ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsAccountPreview
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class SettingsScreenWrapper(private val index: Int) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, changed: Int) {
        AppSettingsAccountPreview(composer, updateChangedFlags(index or 1))
    }
}
