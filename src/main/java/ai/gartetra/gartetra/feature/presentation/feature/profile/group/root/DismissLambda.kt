/*
 * Clears the focus manager's focus, without forcing it, on every call; the offset is ignored.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

class DismissLambda(
  val sheetState: androidx.compose.ui.focus.FocusManager,
) : Function1<androidx.compose.ui.geometry.Offset, Unit> {
  override fun invoke(it: androidx.compose.ui.geometry.Offset) { sheetState.clearFocus(false) }
}
