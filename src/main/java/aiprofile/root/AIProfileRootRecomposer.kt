/*
 * Holds the arguments of one AIProfileRootView call so that the same call can be repeated later
 * with a new Composer.
 */
package aiprofile.root

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.platform.c5_2
import kotlinx.coroutines.CoroutineScope

class AIProfileRootRecomposer(
    val changed: Int,
    val viewModel: AIProfileViewModel,
    val repository: t4.f1_2,
    val density: c5_2,
    val navigation: androidx.navigation.NavController,
    val scope: CoroutineScope
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, value: Int) {
        // The low bit is forced on before updateChangedFlags adjusts the captured bits, and the
        // composer goes in third position as AIProfileRootView takes it.
        AIProfileRootView(
            updateChangedFlags(this.changed or 1),
            this.viewModel,
            this.repository,
            composer,
            this.density,
            this.navigation,
            this.scope
        )
    }
}
