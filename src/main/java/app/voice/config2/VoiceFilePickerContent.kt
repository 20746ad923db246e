/*
 * Calls UploadSourceSelector again with the modifier, pick and remove callbacks, file Uri,
 * optional play callback and changed value captured at construction.
 */
package app.voice.config2

import ai.gartetra.gartetra.feature.presentation.voice.creation.UploadSourceSelector
import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

@Suppress(names = ["FunctionName"])
internal class VoiceFilePickerContent(
    private val modifier: Modifier,
    private val onPickClick: Function0<Unit>,
    private val onRemoveClick: Function0<Unit>,
    private val fileUri: Uri?,
    private val onPlayClick: Function0<Unit>?,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changedFlags: Int) {
    // changedFlags is unused; the captured changed value with bit 0x1 set is adjusted by
    // updateChangedFlags and passed on.
    UploadSourceSelector(
      modifier,
      onPickClick,
      onRemoveClick,
      fileUri,
      onPlayClick,
      composer,
      updateChangedFlags(changed or 0x1)
    )
  }
}
