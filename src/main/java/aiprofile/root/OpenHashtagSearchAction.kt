package aiprofile.root

import ai.gartetra.gartetra.domain.model.Hashtag
import navigation.Navigator

class OpenHashtagSearchAction(
        val navigator: Navigator,
        val hashtag: Hashtag,
) : () -> Unit {
    override fun invoke() {
        val navigationUri = "hashtag_search_result/" + hashtag.term
        navigator.navigate(navigationUri)
    }
}
