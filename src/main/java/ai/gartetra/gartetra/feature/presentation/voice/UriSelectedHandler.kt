/*
 * Forwards the Uri it receives, which may be null, to setUploadUri on the view model.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import android.net.Uri

class UriSelectedHandler(
    private val viewModel: VoiceConfigurationViewModel
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        viewModel.setUploadUri(uri)
    }
}
