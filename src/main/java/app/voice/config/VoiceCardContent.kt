/*
 * Forwards its stored arguments to UploadVoiceView, passing the constructor's changed value with
 * bit 1 set through j2_2.m; the changed argument of invoke is not used.
 */
package app.voice.config

import ai.gartetra.gartetra.feature.presentation.voice.UploadVoiceView
import android.net.Uri
import androidx.compose.ui.Modifier
import c5.j2_2

internal class VoiceCardContent(
    val modifier: Modifier,
    val onPlayClick: () -> Unit,
    val onStopClick: () -> Unit,
    val uri: Uri,
    val onDismiss: () -> Unit,
    val changed: Int
) : (c5.k, Int) -> Unit {
    override fun invoke(composer: c5.k, changed: Int) {
        UploadVoiceView(modifier, onPlayClick, onStopClick, uri, onDismiss, composer, j2_2.m(this.changed or 1))
    }
}
