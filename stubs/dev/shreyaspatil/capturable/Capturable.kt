// Stand-in for the modifier of capturable (dev.shreyaspatil:capturable), which the registry here does not serve:
// Modifier.capturable(controller) draws its content into the controller's GraphicsLayer and then draws that
// layer on screen, so that CaptureController.captureAsync() (see controller/CaptureController.kt) can turn the
// last drawing into a bitmap.
package dev.shreyaspatil.capturable

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.layer.drawLayer
import dev.shreyaspatil.capturable.controller.CaptureController

fun Modifier.capturable(controller: CaptureController): Modifier = this.drawWithContent {
    controller.graphicsLayer.record { this@drawWithContent.drawContent() }
    drawLayer(controller.graphicsLayer)
}
