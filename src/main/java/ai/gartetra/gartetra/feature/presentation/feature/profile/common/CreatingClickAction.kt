/*
 * Binds one Creating to a no-argument callback that reports it to the view model as selected.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.common

import ai.gartetra.gartetra.domain.model.ai.Creating

class CreatingClickAction(
    private val model: CreatingListViewModel,
    private val creating: Creating
) : () -> Unit {
    override fun invoke() {
        model.onCreatingSelected(creating)
    }

}
