/*
 * Cancels adding a replacement: it clears the view model's adding flag first, then hides the
 * sheet, with no validation or save.
 */
package app.ui.replacement

import ai.gartetra.gartetra.feature.presentation.feature.replacement.ReplacementListViewModel
import sheet.SheetState

class DismissSheetAction(private val viewModel: ReplacementListViewModel, private val sheetState: SheetState) : Function0<Unit> {
    override fun invoke() {
        viewModel.setAddingReplacement(false)
        sheetState.setVisible(false)
    }
}
