/*
 * Renders a menu label by looking up a string resource named after the given text, using the text
 * itself when no resource is found.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.theme.MenuTextColor

class ResourceMenuItemContent(
    private val context: Context,
    private val resourceName: String
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        val str = resourceName
        // Falls back to the raw name when no string resource matches
        val string = try {
            val resId = context.resources.getIdentifier(
                str,
                "string",
                context.packageName
            )
            // getIdentifier returns 0 when no string resource has that name. For example, a name
            // with no such resource is shown unchanged.
            if (resId != 0) {
                context.getString(resId)
            } else str
        } catch (e: Exception) {
            str
        }
        Text(
            text = string,
            color = MenuTextColor
        )
    }
}
