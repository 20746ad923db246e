package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AccentColor

/** 塗りつぶしの幅いっぱいのボタン (フォームの送信など)。 */
@Composable
fun FilledButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    contentColor: Color = Color.White,
    backgroundColor: Color = AccentColor,
) {
    // The explicit import picks the material Button over components.Button in this package.
    // Padding sits outside the 48dp height, so the total is 64dp tall.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().padding(vertical = 8.dp).height(48.dp),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor, contentColor = contentColor),
    ) {
        Text(text = text, fontWeight = FontWeight.Bold)
    }
}
