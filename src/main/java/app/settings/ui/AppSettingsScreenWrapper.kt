/*
 * Recomposes the app settings content as a function object that holds the controller, the model
 * and a flag value fixed when it was built.
 */
package app.settings.ui

import ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsContent
import ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavController

internal class AppSettingsScreenWrapper(private val navController: NavController, private val model: AppSettingsViewModel, private val flags: Int) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is not used. Instead, the stored flags, with the lowest
        // bit set, go through updateChangedFlags.
        AppSettingsContent(navController, model, composer, updateChangedFlags(flags or 1))
    }
}
