package components

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.theme.AccentColor

/** 文字だけのボタン (オンボーディングの「次へ」など)。 */
@Composable
fun Button(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // Fully qualified because this function is also named Button. The bare name would resolve to
    // itself and recurse.
    androidx.compose.material.Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(backgroundColor = AccentColor, contentColor = Color.White),
    ) {
        Text(text = text, fontWeight = FontWeight.Bold)
    }
}
