package app.privacy

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** AI データの行の見出しテキスト。押すと [onClick]。 */
@Composable
fun ClickableLatexText(
    modifier: Modifier,
    question: String,
    latexTextStyle: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    onSolveImageClick: () -> Unit,
) {
    // When enabled is false, the text still shows but clicks are ignored.
    Text(text = question, modifier = modifier.clickable(enabled = enabled, onClick = onClick))
}
