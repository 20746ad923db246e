// Stand-in for the controller of capturable (dev.shreyaspatil:capturable), which the registry here does not serve:
// a small working replacement. rememberCaptureController() makes a controller; captureAsync() asks for a capture,
// which Modifier.capturable(controller) (see Capturable.kt) answers with a bitmap of its content when it next draws.
package dev.shreyaspatil.capturable.controller

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class CaptureController internal constructor() {
    /** The capture asked for and not yet drawn; read while drawing, so that asking draws the content again. */
    internal val request = mutableStateOf<CompletableDeferred<ImageBitmap>?>(null)

    /** The content as it draws next, as an ARGB_8888 bitmap. */
    fun captureAsync(): Deferred<ImageBitmap> = CompletableDeferred<ImageBitmap>().also { request.value = it }
}

/** A controller for one Modifier.capturable, kept across recompositions. */
@Composable
fun rememberCaptureController(): CaptureController = remember { CaptureController() }
