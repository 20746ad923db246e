/*
 * Handles the confirm action of the replacement sheet: when the view model reports a valid form,
 * it builds a pipeline that passes the signed-in user's flow through ApiResultFactory.transform
 * with AddReplacementUserFlow, has AddReplacementEventHandler collect it, and launches it in the
 * view model's scope. The sheet is hidden in both branches.
 */
package app.ui.replacement

import ai.gartetra.gartetra.feature.presentation.feature.replacement.AddReplacementEventHandler
import ai.gartetra.gartetra.feature.presentation.feature.replacement.AddReplacementUserFlow
import ai.gartetra.gartetra.feature.presentation.feature.replacement.ReplacementListViewModel
import flowops.CollectFlow
import app.flow.util.ApiResultFactory
import sheet.SheetState
import app.usecase.user.UserFlowProvider
import viewmodel.ViewModelScopeProvider

class CollectAndDismissAction(private val viewModel: ReplacementListViewModel, private val sheetState: SheetState) : Function0<Unit> {
    override fun invoke() {
        // An invalid form skips the save but still falls through to hide the sheet.
        if (viewModel.isFormValid()) {
            val safeFlow = UserFlowProvider.getUserFlow(viewModel.signedInUserProvider)
            ApiResultFactory.launchIn(
                CollectFlow(
                    AddReplacementEventHandler(viewModel, null),
                    ApiResultFactory.transform(
                        AddReplacementUserFlow(viewModel, null),
                        safeFlow
                    )
                ),
                ViewModelScopeProvider.getScope(viewModel)
            )
        }
        sheetState.setVisible(false)
    }
}
