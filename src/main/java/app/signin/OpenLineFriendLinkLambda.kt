/*
 * Opens a fixed external profile link through the given UriHandler each time it is invoked.
 */
package app.signin

import androidx.compose.ui.platform.UriHandler

class OpenLineFriendLinkLambda(private val uriHandler: UriHandler) : () -> Unit {
    override fun invoke() = uriHandler.openUri("https://line.me/R/ti/p/@example-account")
}
