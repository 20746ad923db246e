/*
 * Callback that hands each received Uri to the view model's selectUploadUri.
 */
package app.voice.config2

import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel
import android.net.Uri

class VoiceUriHandler(
    private val viewModel: VoiceConfigurationOnCreationViewModel,
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        viewModel.selectUploadUri(uri)
    }
}
