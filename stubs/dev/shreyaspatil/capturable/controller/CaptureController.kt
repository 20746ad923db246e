// Stand-in for the controller of capturable (dev.shreyaspatil:capturable), which the registry here does not serve:
// a small working replacement built on Compose's own GraphicsLayer (Compose UI 1.7). rememberCaptureController()
// makes a controller holding a GraphicsLayer; Modifier.capturable(controller) (see Capturable.kt) records the
// content into that layer on every draw; captureAsync() turns the last recording into an ImageBitmap.
package dev.shreyaspatil.capturable.controller

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

class CaptureController internal constructor(
    internal val graphicsLayer: GraphicsLayer,
    private val scope: CoroutineScope,
) {
    /**
     * Captures what the capturable content drew last, as a bitmap of [config] (copied when the layer renders in
     * another configuration, e.g. a hardware bitmap). Fails with IllegalStateException when nothing was drawn yet.
     */
    fun captureAsync(config: Bitmap.Config = Bitmap.Config.ARGB_8888): Deferred<ImageBitmap> {
        val result = CompletableDeferred<ImageBitmap>()
        val job = scope.launch {
            // Failures go to the result only: thrown here they would cancel the composition's scope.
            try {
                check(graphicsLayer.size != IntSize.Zero) { "The capturable content has not been drawn yet." }
                val image = graphicsLayer.toImageBitmap()
                val bitmap = image.asAndroidBitmap()
                result.complete(if (bitmap.config == config) image else bitmap.copy(config, false).asImageBitmap())
            } catch (e: Exception) {
                result.completeExceptionally(e)
            }
        }
        // Ends the result also when the composition goes away before the capture ran.
        job.invokeOnCompletion { cause ->
            if (!result.isCompleted) {
                result.completeExceptionally(cause ?: IllegalStateException("The capture ended without an image."))
            }
        }
        return result
    }
}

/** A controller for one Modifier.capturable, kept across recompositions. */
@Composable
fun rememberCaptureController(): CaptureController {
    val layer = rememberGraphicsLayer()
    val scope = rememberCoroutineScope()
    return remember(layer, scope) { CaptureController(layer, scope) }
}
