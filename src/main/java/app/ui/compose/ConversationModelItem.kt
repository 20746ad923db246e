/*
 * Renders one row of a lazy list of conversation models. The row index selects the model, and its
 * localized name and description go to ConversationModelSelectDialog. The row is marked selected
 * when the model's id matches the view model's selected model, and a SelectModelAction bound to
 * that model is passed along. Change flags for scope and index are worked out first so the row can
 * be skipped when nothing changed.
 */
package app.ui.compose

import ai.gartetra.gartetra.domain.model.ai.ConversationModel
import ai.gartetra.gartetra.feature.presentation.feature.language.ConversationModelSelectDialog
import ai.gartetra.gartetra.feature.presentation.feature.language.ConversationModelSelectViewModel
import ai.gartetra.gartetra.feature.presentation.feature.language.SelectModelAction
import c5.Composer
import j4.LazyItemScope

class ConversationModelItem(
    private val models: List<ConversationModel>,
    private val viewModel: ConversationModelSelectViewModel,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var targetChanged: Int
        // Scope flags are only computed when the caller left those bits empty; otherwise changed
        // is kept unchanged.
        if ((changed and 0xe) == 0) {
            targetChanged = (if (composer.changed(scope))
                4
            else
                2) or changed
        } else
            targetChanged = changed
        // Index flags are likewise added only when unset, using composer.changed on the index.
        if ((changed and 0x70) == 0) {
            targetChanged = targetChanged or (if (composer.changed(index)) 32 else 16)
        }
        // The body is skipped only when the combined flags report no change and the composer is
        // skipping.
        if ((targetChanged and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The index must lie within models, or the list lookup throws.
            val model = models[index]
            val localizedDisplayName = model.getLocalizedDisplayName()
            val localizedDescription = model.getLocalizedDescription()
            val id = model.id
            // The selected flag is compared against state.value each time this body runs.
            ConversationModelSelectDialog(
                localizedDisplayName,
                localizedDescription,
                id == viewModel.state.value.selectedModel.id,
                SelectModelAction(viewModel, model),
                composer,
                0
            )
        }
    }
}
