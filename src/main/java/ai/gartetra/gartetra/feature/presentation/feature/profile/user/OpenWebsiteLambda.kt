/*
 * Opens one fixed website address through Compose's UriHandler each time it is invoked.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import androidx.compose.ui.platform.UriHandler

class OpenWebsiteLambda(private val uriHandler: UriHandler) : Function0<Unit> {
    override fun invoke() {
        uriHandler.openUri("https://website.example")
    }
}
