/*
 * Click handler that navigates to the hashtag search result route, appending the hashtag's term
 * unchanged as the last path segment.
 */
package aiprofile.root

import ai.gartetra.gartetra.domain.model.Hashtag
import androidx.navigation.NavController

class OpenHashtagSearchAction(
        val navigator: NavController,
        val hashtag: Hashtag,
) : () -> Unit {
    override fun invoke() {
        val navigationUri = "hashtag_search_result/" + hashtag.term
        navigator.navigate(navigationUri)
    }
}
