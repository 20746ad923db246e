/*
 * Turns a typed hashtag string into a Hashtag stamped with the current time and adds it through
 * the view model, passing true as the second argument.
 */
package aiprofile.root

import ai.gartetra.gartetra.domain.model.Hashtag
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import java.util.Date

class AddHashtagCallback(val viewModel: AIProfileViewModel) : Function1<String, Unit> {
    override fun invoke(inputHashtag: String) {
        val hashtag = Hashtag(inputHashtag, Date())
        viewModel.addHashtag(hashtag, true)
    }
}
