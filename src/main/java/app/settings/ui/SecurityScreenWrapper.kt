/*
 * Recomposes the security scaffold as a function object that holds the controller, the model and a
 * flag value fixed when it was built.
 */
package app.settings.ui

import ai.gartetra.gartetra.feature.presentation.feature.settings.SecurityScaffold
import ai.gartetra.gartetra.feature.presentation.feature.settings.SecurityViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavController

internal class SecurityScreenWrapper(private val navController: NavController, private val model: SecurityViewModel, private val flags: Int) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, changed: Int) {
        // changed is not used. The stored flags, with the lowest bit set, are passed through
        // updateChangedFlags instead.
        SecurityScaffold(navController, model, composer, updateChangedFlags(flags or 1))
    }
}
