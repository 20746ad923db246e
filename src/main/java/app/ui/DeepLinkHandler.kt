/*
 * Takes the result of a Firebase dynamic-link lookup and removes a fixed prefix from the link's
 * URL. It splits the rest on '/' and publishes the first segment, as a ViewerType, paired with the
 * optional second segment to the main view model's deepLinkState.
 */
package app.ui

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import android.net.Uri
import deeplink.ViewerType
import com.google.firebase.dynamiclinks.PendingDynamicLinkData as PendingDynamicLink
import logging.AppLog

class DeepLinkHandler(val activity: MainActivity) : (PendingDynamicLink?) -> Unit {

    override fun invoke(pendingDynamicLink: PendingDynamicLink?) {
        var list: List<String>? = null
        val link = pendingDynamicLink?.link
        var deepLink: Uri? = null
        val string: String?
        if (link != null) {
            string = link.toString()
            deepLink = string?.let(Uri::parse)
        }
        // A null pending link or a null link logs "deepLink = null" and leaves deepLinkState
        // untouched.
        AppLog.logger.log("DynamicLink. deepLink = $deepLink")
        try {
            var replace: String?
            if (deepLink != null) {
                replace = deepLink.toString()
                // If the prefix is absent, the whole URL is split, so the first segment is
                // "https:", which fails valueOf below.
                replace = replace.replace("https://app.example/links/", "")
                list = replace.split("/")
            }
            if (list != null) {
                val model = activity.mainViewModel
                val s = list[0]
                // The segment must match a constant name exactly; a mismatch throws
                // IllegalArgumentException, which the catch below logs, and no state is set.
                val valueOf = ViewerType.valueOf(s)
                // getOrNull turns a link with no second segment into a null id.
                val id = list.getOrNull(1)
                val pair = Pair(valueOf, id)
                model.deepLinkState.value = pair
            }
        } catch (e: Exception) {
            AppLog.logger.log("DynamicLink catch. error = $e")
        }
    }

}
