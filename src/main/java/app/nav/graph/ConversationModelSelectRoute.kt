/*
 * Renders ConversationModelSelectView for the conversation_model_select destination and passes it
 * only the controller.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.language.ConversationModelSelectView
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedVisibilityScope
import logging.AppLog

class ConversationModelSelectRoute(
    private val navController: NavHostController,
)
{
    /**
     * Writes an AppLog marker on every composition and then draws the view. The list and item path
     * arguments stay on the back stack entry.
     */
    @Composable
    operator fun invoke(
        contextScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        AppLog.tag("#$$# Nav")
        AppLog.log("kick .ConversationModelSelectScreen.")
        // composer, changed flags, mask of defaulted parameters
        ConversationModelSelectView(navController)
    }
}
