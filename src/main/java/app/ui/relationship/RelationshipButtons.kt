/*
 * Chooses which button to show for a relationship state. The checks run in a fixed order, so
 * blocking wins over following, and following wins over requesting. A filled Follow button appears
 * only when none of these flags is set. Every branch calls the same action, so the caller must
 * decide what a tap means from the relationship itself.
 */
package app.ui.relationship

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.account.Relationship
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppColors

// Component for relationship action buttons
@Composable
private fun RelationshipActionButton(
  modifier: Modifier,
  text: String,
  onClick: () -> Unit
) {
  Button(
    onClick = { onClick() },
    modifier = modifier,
    shape = RoundedCornerShape(24),
    colors =
      ButtonDefaults.buttonColors(
        containerColor = AppColors.primary,
        contentColor = AppColors.onPrimary
      )
  ) {
    // The text color is set directly to onPrimary, the same as the button's content color, so the
    // label keeps that color.
    Text(text = text, color = AppColors.onPrimary, fontWeight = FontWeight.Bold, maxLines = 1)
  }
}

@Composable
fun RelationshipStatusButton(
  relationship: Relationship,
  action: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Example: if isFollowing and isRequesting are both true, the Following label is shown, because
  // only the first true branch is taken.
  when {
    relationship.isBlocking -> {
      OutlinedTextButton(
        modifier = modifier,
        text = stringResource(R.string.Blocking),
        onClick = action,
        containerColor = Color.Red,
      )
    }
    relationship.isFollowing -> {
      OutlinedTextButton(
        modifier = modifier,
        text = stringResource(R.string.Following_Status),
        onClick = action,
        containerColor = MaterialTheme.colorScheme.secondary.copy(alpha = 0.5f),
      )
    }
    relationship.isRequesting -> {
      OutlinedTextButton(
        modifier = modifier,
        text = stringResource(R.string.Requested),
        onClick = action,
        containerColor = MaterialTheme.colorScheme.secondary.copy(alpha = 0.5f),
      )
    }
    else -> {
      RelationshipActionButton(
        modifier = modifier,
        text = stringResource(R.string.Follow),
        onClick = action,
      )
    }
  }
}
