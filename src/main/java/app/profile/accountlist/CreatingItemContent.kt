/*
 * Composable lambda that draws one CreatingListItem for a fixed creating and viewModel. It ignores
 * the incoming i argument and passes its own captured changed value, with the low bit ORed in,
 * through updateChangedFlags.
 */
package app.profile.accountlist

import ai.gartetra.gartetra.domain.model.ai.Creating
import ai.gartetra.gartetra.feature.presentation.feature.profile.common.CreatingListViewModel
import ai.gartetra.gartetra.feature.presentation.feature.profile.common.CreatingListItem
import runtime.Composer
import runtime.RecomposeScopeKt

class CreatingItemContent(
    @JvmField val creating: Creating,
    @JvmField val viewModel: CreatingListViewModel,
    @JvmField val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        i: Int
    ) {
        CreatingListItem(creating, viewModel, composer, RecomposeScopeKt.updateChangedFlags(changed or 1))
    }
}
