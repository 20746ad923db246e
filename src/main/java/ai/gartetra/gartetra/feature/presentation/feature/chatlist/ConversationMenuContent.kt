/*
 * Composable dropdown body that renders one menu item per title from getAvailableLanguages, each
 * wired to a CreateAiChatAction for that title.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable

internal class ConversationMenuContent(
    private val model: CreateAIViewModel,
    private val context: Context,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The list is read again on every recomposition, and an empty list renders an empty menu.
        val titles = model.getAvailableLanguages()

        for (title in titles) {
            DropdownMenuItem(
                onClick = CreateAiChatAction(model, title),
                content = { ResourceMenuItemContent(context, title)(this) },
            )
        }
    }
}
