/*
 * Renders a confirm button, labelled OK in the error color, that asks the view model to update the
 * relationship of the creating item it holds.
 */
package app.profile.accountlist

import ai.gartetra.gartetra.domain.model.ai.Creating
import ai.gartetra.gartetra.feature.presentation.feature.profile.common.CreatingListViewModel
import androidx.compose.runtime.Composable
import app.theme.AppColors
import app.ui.scaffold.TextButton
import androidx.compose.material.ButtonDefaults

internal class CreatingItemActionsContent(
    val viewModel: CreatingListViewModel,
    val creating: Creating
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
      TextButton(
          onClick = { viewModel.updateRelationship(creating) },
          colors = ButtonDefaults.textButtonColors(contentColor = AppColors.error),
          content = CreatingDialogContents.okButtonLambda,
      )
    }
  }
