/*
 * Shows an image full screen from a URL, bitmap or URI, with pinch-zoom and pan, a transparent top
 * bar whose back arrow finishes the activity, and a translucent download button shown only when a
 * URL is given. The button keeps two remembered flags, downloading and downloaded, and hands both
 * to DownloadImageContinuation so the launched coroutine can update them. The button's spinner and
 * icon are drawn from those same flags.
 */
package app.viewer

import ai.gartetra.gartetra.R
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Download
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.material.icons.filled.Done
import kotlinx.coroutines.launch
import app.media.ToastHolder.ToastHelper

@Composable
fun DownloadButton(
    context: Context,
    imageUrl: String,
    modifier: Modifier
) {
    // While true, a click does nothing, so a second download cannot start during a running one.
    val isDownloading = remember { mutableStateOf(false) }
    // While true, a click only shows the already-downloaded toast and starts no new download.
    val isDownloaded = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    FloatingActionButton(
        onClick = {
            if (isDownloaded.value) {
                val message = context.getString(R.string.image_already_downloaded)
                ToastHelper.showToast(context, message, false)
            } else if (!isDownloading.value) {
                // Set before the launch so a quick second tap, handled before the coroutine runs,
                // is ignored.
                isDownloading.value = true
                // The job belongs to this composition's scope and is cancelled if the button
                // leaves composition. Both state holders are passed so the download can change
                // them.
                scope.launch {
                    DownloadImageContinuation(context, imageUrl, isDownloaded, isDownloading).download()
                }
            }
        },
        modifier = modifier.padding(12.dp).alpha(0.4f),
        backgroundColor = ViewerColors.buttonBackground.copy(alpha = 0.4f)
    ) {
        // The spinner is drawn inside the button on top of the icon while the download runs.
        if (isDownloading.value) {
            CircularProgressIndicator(color = ViewerColors.progress.copy(alpha = 0.6f))
        }
        if (isDownloaded.value) {
            Icon(Icons.Filled.Done, "")
        } else {
            Icon(Icons.Filled.Download, "")
        }
    }
}

@Composable
fun ImageViewerView(
    url: String?,
    bitmap: Bitmap?,
    uri: Uri?
) {
    // The cast requires this composable to be hosted directly in an Activity. The back button
    // calls finish on it.
    val activity = LocalContext.current as Activity
    var scale by remember { mutableStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }

    // The URL wins, then the bitmap, then the URI. For example, a null url with a bitmap and a uri
    // both set shows the bitmap.
    val imageModel = url ?: if (bitmap != null) bitmap else uri

    Box(modifier = Modifier.fillMaxSize()) {
        SubcomposeAsyncImage(
            model = imageModel,
            contentDescription = "",
            modifier = Modifier.fillMaxSize().pointerInput(Unit) {
                // Each event multiplies the scale by the zoom and adds the pan; two pinches of 1.5
                // give scale 2.25. Rotation and centroid are ignored.
                detectTransformGestures { _, pan, zoom, _ ->
                    scale *= zoom
                    offset = offset + pan
                }
            }.graphicsLayer {
                // Applied in the graphics layer, so only drawing changes while the layout size
                // stays full screen.
                scaleX = scale
                scaleY = scale
                translationX = offset.x
                translationY = offset.y
            },
            loading = { CircularProgressIndicator() },
            contentScale = ContentScale.Fit
        )

        TopAppBar(
            title = {},
            navigationIcon = {
                IconButton(onClick = { activity.finish() }) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = "Back")
                }
            },
            backgroundColor = Color.Transparent,
            elevation = 0.dp
        )

        // Download button — bottom-end
        if (url != null) {
            // Downloads use only the URL, so images given as a bitmap or URI get no button.
            DownloadButton(
                context = activity,
                imageUrl = url,
                modifier = Modifier.align(Alignment.BottomEnd)
            )
        }
    }
}
