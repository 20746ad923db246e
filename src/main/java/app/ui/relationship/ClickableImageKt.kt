/*
 * Provides two tinted icon composables: one is tappable inside a circle, the other is fixed at 24
 * dp with no input; both use text as the content description.
 */
package app.ui.relationship

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Round icon that reacts to clicks; the click area is clipped to the circle.
@Composable
fun ClickableImage(modifier: Modifier = Modifier, painter: Painter, text: String = "",
                    padding: Dp = 32.dp, tint: Color, onClick: () -> Unit) {
    // The parameter named padding sets the tappable diameter, 32 dp by default; the 4 dp
    // horizontal padding after clickable narrows the drawn icon to 24 dp without shrinking the tap
    // target.
    Icon(
        painter = painter,
        contentDescription = text,
        modifier = modifier
            .clip(CircleShape)
            .size(padding)
            .clickable { onClick() }
            .padding(horizontal = 4.dp)
            .clip(CircleShape),
        tint = tint
    )
}

@Composable
fun PlainImage(modifier: Modifier = Modifier, painter: Painter, text: String = "", tint: Color) {
    Icon(
        painter = painter,
        contentDescription = text,
        modifier = modifier.size(24.dp),
        tint = tint
    )
}
