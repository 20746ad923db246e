package profile

import ai.gartetra.gartetra.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/** ツールバーの小さな丸いアイコン (タップでドロワーを開く)。 */
@Composable
fun ProfileAvatar(modifier: Modifier, url: String, onClick: () -> Unit) {
    // The profile drawable shows while loading and on failure. Padding sits outside the 32dp size,
    // so the avatar takes 48dp, but only the inner 32dp box takes taps.
    AsyncImage(
        model = url,
        placeholder = painterResource(R.drawable.profile),
        error = painterResource(R.drawable.profile),
        contentDescription = null,
        modifier = modifier.padding(8.dp).size(32.dp).clip(CircleShape).clickable(onClick = onClick),
        contentScale = ContentScale.Crop,
    )
}
