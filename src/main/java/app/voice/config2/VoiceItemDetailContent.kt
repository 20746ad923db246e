/*
 * Calls VoiceSampleItem again with the modifier, speaker id, name, subtitle, file URL, account id,
 * select and delete callbacks, and the changed and defaults values captured at construction.
 */
package app.voice.config2

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceSampleItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class VoiceItemDetailContent(
    private val modifier: Modifier,
    private val speakerId: Int,
    private val name: String,
    private val subtitle: String,
    private val fileUrl: String,
    private val accountId: AccountId,
    private val onSelect: Function0<Unit>,
    private val onDelete: Function0<Unit>,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changedFlags: Int) {
    // changedFlags is ignored: changed gets bit 0x1 set and goes through updateChangedFlags, while
    // defaults is passed as stored.
    VoiceSampleItem(
        modifier,
        speakerId,
        name,
        subtitle,
        fileUrl,
        accountId,
        onSelect,
        onDelete,
        composer,
        updateChangedFlags(changed or 0x1),
        defaults
    )
  }
}
