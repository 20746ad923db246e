// Stand-in for the modifier of capturable (dev.shreyaspatil:capturable), which the registry here does not serve:
// Modifier.capturable(controller) draws its content on screen and, while the controller asks for a capture (see
// controller/CaptureController.kt), once more into a bitmap of the content's size, which answers the capture.
package dev.shreyaspatil.capturable

import android.graphics.Bitmap
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.draw
import dev.shreyaspatil.capturable.controller.CaptureController
import kotlin.math.roundToInt

fun Modifier.capturable(controller: CaptureController): Modifier = this.drawWithContent {
    drawContent()
    val request = controller.request.value ?: return@drawWithContent
    controller.request.value = null
    val image = Bitmap.createBitmap(size.width.roundToInt(), size.height.roundToInt(), Bitmap.Config.ARGB_8888).asImageBitmap()
    draw(this, layoutDirection, Canvas(image), size) { this@drawWithContent.drawContent() }
    request.complete(image)
}
