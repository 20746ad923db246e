/*
 * The HOME tab only runs the given onClick. Every other tab closes the drawer and writes a copy of
 * uiState with selectedTab set to that tab.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

class TabSelectAction(
  val tab: OnClick,
  val onClick: Function0<Unit>,
  val model: AuthenticatedViewModel
) : Function0<Unit> {
  override fun invoke() {
    when (tab.tabType) {
      AuthenticatedViewModel.TabType.HOME -> onClick()
      else -> {
        val tabType = tab.tabType
        model.setDrawerOpen(false)
        model.mutableUiState.value = model.uiState.value.copy(selectedTab = tabType)
      }
    }
  }
}
