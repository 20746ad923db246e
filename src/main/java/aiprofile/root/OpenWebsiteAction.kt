/*
 * Handler that opens the account's webSite through the UriHandler; the Int argument it receives is
 * ignored.
 */
package aiprofile.root

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import androidx.compose.ui.platform.UriHandler

class OpenWebsiteAction(
    val uriHandler: UriHandler,
    val intelligence: ArtificialIntelligence,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        val webSite = intelligence.account.webSite
        uriHandler.openUri(webSite)
    }
}
