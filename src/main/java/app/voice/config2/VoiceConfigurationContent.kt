/*
 * Composable body that draws FollowingAccountVoiceView for the two held view models, using changed
 * bits captured when the object was built.
 */
package app.voice.config2

import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import ai.gartetra.gartetra.feature.presentation.voice.creation.FollowingAccountVoiceView
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class VoiceConfigurationContent(
    private val createViewModel: CreateAIViewModel,
    private val voiceViewModel: VoiceConfigurationOnCreationViewModel,
    private val changedBits: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val localComposer = composer

        FollowingAccountVoiceView(
            createViewModel,
            voiceViewModel,
            localComposer,
            updateChangedFlags(changedBits or 1),
        )
    }
}
