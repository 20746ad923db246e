/*
 * Draws the hashtag button in one LazyColumn item of the AI profile, and only when the shown AI's
 * creator.isMe is true. With at least one hashtag it shows the edit-hashtags button, which
 * launches RefreshHashtagsCoroutine; with none it shows the add-hashtags button, which launches
 * ReloadHashtagsCoroutine. Both run in the captured scope, and the view model, repository and
 * scope pass through to the launchers unchanged.
 */
package aiprofile.root

import ai.gartetra.gartetra.domain.model.Hashtag
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import app.ui.scaffold.d2_2
import app.ui.scaffold.l1_2
import app.ui.scaffold.l4_2
import app.ui.scaffold.n1_2

class HashtagSectionItem2(
    val intelligence: ArtificialIntelligence,
    val scope: CoroutineScope,
    val viewModel: AIProfileViewModel,
    val repository: t4.f1_2
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips the item when the masked bits show no change and the composer allows skipping.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val intelligence = this.intelligence
            // Only the creator of the AI gets the hashtag buttons
            if (intelligence.creator.isMe) {
                val hashtags: Array<Hashtag>? = intelligence.account.hashtags
                val repository = this.repository
                val viewModel = this.viewModel
                val scope = this.scope
                // A null array and an empty array both take the add branch; checking null first
                // keeps size from being read on null.
                if (hashtags != null && hashtags.size != 0) {
                    // Each branch opens its own group with a distinct key, so switching branches
                    // replaces the button rather than reusing the other branch's slots.
                    composer.startReplaceableGroup(-1882731578)
                    l4_2.a(
                        LaunchHashtagRefresh(viewModel, repository, scope),
                        null, false, null,
                        AIProfileRootSingletons.editHashtagsLabel,
                        composer, 24576, 14
                    )
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(-1882733109)
                    val onClick = LaunchHashtagReload(viewModel, repository, scope)
                    val zero = 0.dp
                    // Every elevation value passed here is zero.
                    val elevation: d2_2 = l1_2.b(zero, 0.dp, 0.dp, zero, zero, composer, 6)
                    // Gives 8 dp of padding on the left and right and none at top or bottom.
                    val horizontal = 8.dp
                    n1_2.a(
                        onClick, null, false, null, elevation, null, null, null,
                        PaddingValues(horizontal, zero, horizontal, zero),
                        AIProfileRootSingletons.addHashtagsLabel,
                        composer, 905969664, 238
                    )
                    composer.endReplaceableGroup()
                }
            }
        }
    }
}
