/*
 * Opens the fixed help address through the injected UriHandler each time the action is invoked.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import androidx.compose.ui.platform.UriHandler

private const val HELP_URL = "https://company.example"

class OpenWebsiteAction(
    private val uriHandler: UriHandler
): () -> Unit {

    override fun invoke() {
        uriHandler.openUri(HELP_URL)
    }
}
