package widgets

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

/** 小さめの丸いプロフィール画像。タップで [onClick]。 */
@Composable
fun ProfileImageCompact(modifier: Modifier = Modifier, imageUrl: String?, onClick: () -> Unit) {
    // The logo shows while loading and when loading fails. Size, then clip, then clickable keeps
    // the image and its press ripple inside the 48 dp circle.
    AsyncImage(
        model = imageUrl,
        placeholder = painterResource(R.drawable.app_logo),
        error = painterResource(R.drawable.app_logo),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier.size(48.dp).clip(CircleShape).clickable(onClick = onClick),
    )
}
