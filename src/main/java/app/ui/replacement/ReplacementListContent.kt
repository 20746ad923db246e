/*
 * Wraps ReplacementEditorSheet as a composer-and-flags function that is bound to one view model.
 */
package app.ui.replacement

import ai.gartetra.gartetra.feature.presentation.feature.replacement.ReplacementEditorSheet
import ai.gartetra.gartetra.feature.presentation.feature.replacement.ReplacementListViewModel
import runtime.Composer
import runtime.ComposerUtils

class ReplacementListContent(private val viewModel: ReplacementListViewModel, private val flags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Recomposition reuses the captured flags with the force bit set
        val realChanged = flags or 1
        ReplacementEditorSheet(viewModel, composer, ComposerUtils.updateChangedFlags(realChanged))
    }
}
