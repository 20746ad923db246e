/*
 * Adds a downward-pointing triangle outline to the path: top-left corner, bottom centre, then
 * top-right corner. The path is left open, and layoutDirection does not affect the shape.
 */
package app.ui.authenticated

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection

object TriangleDrawLambda : (Path, Size, LayoutDirection) -> Unit {
    override fun invoke(path: Path, size: Size, layoutDirection: LayoutDirection) {
        path.apply {
            moveTo(0f, 0f)
            lineTo(size.width / 2f, size.height)
            lineTo(size.width, 0f)
        }
    }
}
