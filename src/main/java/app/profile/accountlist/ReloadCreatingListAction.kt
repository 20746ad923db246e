/*
 * Action that passes null to the view model's onCreatingSelected each time it is invoked.
 */
package app.profile.accountlist

import ai.gartetra.gartetra.feature.presentation.feature.profile.common.CreatingListViewModel

private class ReloadCreatingListAction(
    private val viewModel: CreatingListViewModel) : () -> Unit {
    override fun invoke() {
      viewModel. onCreatingSelected(null)
    }
  }
