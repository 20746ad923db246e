/*
 * Draws a pill-shaped outlined button with a single-line label and optional 16dp icons on either
 * side. The enabled flag drives both the border and the label color: when enabled they use
 * containerColor, and when disabled they fall back to the theme's outline color. An icon gets its
 * own click handler only when one is passed; otherwise it is just part of the button's content.
 */
package app.ui.relationship

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun OutlinedTextButton(
  modifier: Modifier = Modifier.padding(horizontal = 4.dp),
  text: String,
  onClick: () -> Unit,
  containerColor: Color = AppColors.onPrimary,
  enabled: Boolean = true,
  leadingIcon: ImageVector? = null,
  onLeadingIconClick: (() -> Unit)? = null,
  trailingIcon: ImageVector? = null,
  onTrailingIconClick: (() -> Unit)? = null
) {
  OutlinedButton(
    onClick = { onClick() },
    modifier = modifier,
    enabled = enabled,
    shape = RoundedCornerShape(24),
    border =
      BorderStroke(
        width = 1.dp,
        color = if (enabled) containerColor else MaterialTheme.colorScheme.outline
      ),
    colors =
      ButtonDefaults.outlinedButtonColors(
        contentColor = containerColor
      )
  ) {
    if (leadingIcon != null) {
      Icon(
        imageVector = leadingIcon,
        contentDescription = "",
        modifier =
          (onLeadingIconClick?.let { iconClick -> Modifier.clickable { iconClick() } } ?: Modifier)
            .align(Alignment.CenterVertically)
            .size(16.dp)
      )
    }

    Text(
      text = text,
      modifier =
        Modifier
          .align(Alignment.CenterVertically)
          .padding(
            start = if (leadingIcon != null) 8.dp else 0.dp,
            end = if (trailingIcon != null) 8.dp else 0.dp
          ),
      color = if (enabled) containerColor else MaterialTheme.colorScheme.outline,
      maxLines = 1
    )

    if (trailingIcon != null) {
      Icon(
        imageVector = trailingIcon,
        contentDescription = "",
        modifier =
          (onTrailingIconClick?.let { iconClick -> Modifier.clickable { iconClick() } } ?: Modifier)
            .align(Alignment.CenterVertically)
            .size(16.dp)
      )
    }
  }
}
