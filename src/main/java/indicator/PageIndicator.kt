package indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.AccentColor
import app.theme.SecondaryTextColor

/** ページ送りの丸印。選ばれているページだけアクセント色。 */
@Composable
fun PageIndicator(selected: Boolean) {
    // Padding comes first, so each 8dp dot sits in a 16dp slot. The clip before background makes
    // the fill round.
    Box(
        modifier = Modifier
            .padding(4.dp)
            .size(8.dp)
            .clip(CircleShape)
            .background(if (selected) AccentColor else SecondaryTextColor),
    )
}
