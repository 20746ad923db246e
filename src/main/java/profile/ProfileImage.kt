package profile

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

/** ドロワーの上に出す大きめの丸いアイコン。 */
@Composable
fun ProfileImage(modifier: Modifier, url: String, onClick: () -> Unit) {
    // The profile drawable stands in while loading and on error. Clip comes before clickable, so
    // the tap ripple stays inside the 64dp circle.
    AsyncImage(
        model = url,
        placeholder = painterResource(R.drawable.profile),
        error = painterResource(R.drawable.profile),
        contentDescription = null,
        modifier = modifier.size(64.dp).clip(CircleShape).clickable(onClick = onClick),
        contentScale = ContentScale.Crop,
    )
}
