/*
 * Renders the pair's vector image as a Material icon, using the paired string as its content
 * description.
 */
package app.signin

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

class AltMessageBannerComposable(private val message: Pair<ImageVector, String>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(message.first, message.second)
    }
}
