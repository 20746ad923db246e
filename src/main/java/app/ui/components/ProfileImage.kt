package app.ui.components

import ai.gartetra.gartetra.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/** アカウントのアイコン画像 (丸く切り抜く)。押すと [onClick]。 */
@Composable
fun ProfileImage(
    modifier: Modifier = Modifier,
    url: String?,
    onClick: () -> Unit,
) {
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier.size(48.dp).clip(CircleShape).clickable(onClick = onClick),
        contentScale = ContentScale.Crop,
        placeholder = painterResource(R.drawable.app_logo),
        error = painterResource(R.drawable.app_logo)
    )
}

