/*
 * Callback that calls onCreatingSelected(null) on the held view model each time it runs.
 */
package app.profile.accountlist

import ai.gartetra.gartetra.feature.presentation.feature.profile.common.CreatingListViewModel

private class ResetCreatingListAction(val viewModel: CreatingListViewModel) : () -> Unit{
    override fun invoke() {
      viewModel.onCreatingSelected(null)
    }
  }
