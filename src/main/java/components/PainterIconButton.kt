package components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** Painter のアイコンボタン。 */
@Composable
fun PainterIconButton(
    modifier: Modifier = Modifier,
    painter: Painter,
    tint: Color,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick, modifier = modifier) {
        // The description is null, so accessibility services announce nothing, and no parameter
        // can supply one.
        Icon(painter = painter, contentDescription = null, tint = tint)
    }
}
